/*
 * Passes each event call straight through to the EventClient given to the constructor and keeps no
 * state of its own. sendObject always supplies true as the client's fourth argument.
 */
package app.events;

import android.os.Bundle;

import tracking.EventClient;

public class EventForwarder {
    private final EventClient delegate;

    public void sendBundle(String origin, String name, Bundle bundle) {
        this.delegate.sendBundle(origin, name, bundle);
    }

    public void sendObject(String origin, String name, Object value) {
        this.delegate.sendObject(origin, name, value, true);
    }

    public final void setActive(boolean active) {
        this.delegate.setActive(active);
    }

    public EventForwarder(EventClient delegate) {
        this.delegate = delegate;
    }
}
