/*
 * Sink for analytics events given as bundles and for single values, each call naming its origin.
 */
package tracking;

import android.os.Bundle;

/**
 * Receives analytics events and user values, each tagged by origin.
 */
public interface EventClient {
    void sendBundle(String origin, String name, Bundle params);

    void sendObject(String origin, String name, Object value, boolean force);

    void setActive(boolean active);
}
