/*
 * Reads one string preference from the session store once, during class initialization, and
 * exposes it through the single INSTANCE object.
 */
package app.core.prefs;

import app.test.model.PreferenceKey;
import app.test.model.PreferenceType;
import app.storage.SessionManager;

public final class YoutubeKeys {
    private static final String youtubeKey;

    private YoutubeKeys() {
    }

    static {
        YoutubeKeys youtubeKeys = new YoutubeKeys();
        INSTANCE = youtubeKeys;
        // Later changes to the stored value are not picked up, because this runs only once.
        youtubeKey = (String) SessionManager.getInstance().getValue(PreferenceType.STRING, PreferenceKey.YOUTUBE_KEY);
    }

    public final String getYoutubeKey() {
        return youtubeKey;
    }

    public static final YoutubeKeys INSTANCE;
}
