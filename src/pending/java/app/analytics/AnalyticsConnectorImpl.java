/*
 * Provides one process-wide AnalyticsConnector that checks events before passing them to an
 * EventForwarder obtained from MeasurementClient. getInstance builds the instance once, under
 * double-checked locking on the class. When firebaseApp.o() returns true, it subscribes to
 * DataCollectionDefaultChange events so that the forwarder's active flag follows that setting, and
 * puts the current setting in the bundle given to MeasurementClient. sendBundle and sendObject
 * drop an event as soon as a check fails.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.eventbus.EventSubscriber;
import app.events.EventForwarder;
import app.measurement.MeasurementClient;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * volatile so that the unlocked first null check sees a fully built instance.
     */
    private static volatile AnalyticsConnector instance;
    final EventForwarder eventForwarder;
    final Map<String, ?> values;

    AnalyticsConnectorImpl(EventForwarder eventForwarder) {
        Preconditions.checkNotNull(eventForwarder);
        this.eventForwarder = eventForwarder;
        this.values = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(
            FirebaseApp firebaseApp, Context context, EventSubscriber subscriber) {
        // Every argument and the application context must be non-null; Preconditions.checkNotNull
        // throws otherwise.
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // Checked again under the lock so that threads racing past the first check build
                // only one instance.
                if (instance == null) {
                    // Sized for one entry; it stays empty when o() returns false.
                    Bundle bundle = new Bundle(1);

                    if (firebaseApp.o()) {
                        // Keep the forwarder's active state in step with data collection changes.
                        subscriber.subscribe(
                                DataCollectionDefaultChange.class,
                                Runnable::run,
                                event -> {
                                    // Runnable::run runs the handler on the thread that publishes
                                    // the event. Taking the class lock keeps it from running while
                                    // another thread is creating the instance, and checkNotNull
                                    // throws if the event arrives before instance is set.
                                    boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance))
                                                .eventForwarder.setActive(enabled);
                                    }
                                });

                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }

                    // Assigned only after the subscription is in place.
                    instance = new AnalyticsConnectorImpl(MeasurementClient.getInstance(context, null, null, null, bundle).getEventForwarder());
                }
            }
        }
        return instance;
    }

    @Override
    public void sendBundle(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle, so neither the checks nor the forwarder ever
        // receive null.
        if (params == null) {
            params = new Bundle();
        }

        // The event is dropped unless origin, name and params all pass the checks.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }

        if (!com.google.firebase.analytics.connector.internal.b_2.c(name, params)) {
            return;
        }

        if (!com.google.firebase.analytics.connector.internal.b_2.b(origin, name, params)) {
            return;
        }

        // Runs only after all three checks pass, and the forwarder receives params after this
        // call.
        com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params);

        eventForwarder.sendBundle(origin, name, params);
    }

    @Override
    public void sendObject(
            String origin, String name, Object params) {
        // Uses the same origin check as sendBundle, then e on origin and name; params itself is
        // not checked and may be null.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }

        if (!com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            return;
        }
        eventForwarder.sendObject(origin, name, params);
    }
}
