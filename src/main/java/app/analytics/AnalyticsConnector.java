package app.analytics;

import android.os.Bundle;

/**
 * Entry point for forwarding analytics values and events, each tagged by origin.
 */
public interface AnalyticsConnector {

    // Forwards a named value for the given origin.
    void sendObject(String origin, String name, Object params);

    // Forwards a named event with its params for the given origin.
    void sendBundle(String origin, String name, Bundle params);

}
