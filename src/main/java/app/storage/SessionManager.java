/*
 * Reads and writes typed preference values through one shared instance. getInstance creates the
 * instance lazily. Its constructor stores the preferences and one editor in static fields, taken
 * from AppController.appComponent, which therefore has to be ready before the first call. Each
 * read picks the typed getter that matches the PreferenceType and uses the key's toString as the
 * stored name. Each write goes through the shared editor and commits straight away.
 */
package app.storage;

import android.content.SharedPreferences;

import logging.Logger;
import app.test.model.PreferenceKey;
import app.test.model.PreferenceType;

import in.vision.galaxyclasses.app.AppController;

import java.util.Set;

/**
 * <p> Session Manager with methods for storing and fetching preference values </p>
 */

public class SessionManager {

    private static SessionManager sessionManager;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private SessionManager() {
        preferences = AppController.appComponent.getPreferences();
        editor = preferences.edit();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static SessionManager getInstance() {
        if (sessionManager == null)
            sessionManager = new SessionManager();
        return sessionManager;
    }

    /**
     * Missing keys give false, 0, an empty string, or null for a string set.
     */
    public Object getValue(PreferenceType type, PreferenceKey key) {
        switch (type) {
            case BOOLEAN:
                return preferences.getBoolean(key.toString(), false);
            case FLOAT:
                return preferences.getFloat(key.toString(), 0);
            case INTEGER:
                return preferences.getInt(key.toString(), 0);
            case LONG:
                return preferences.getLong(key.toString(), 0);
            case STRING:
                return preferences.getString(key.toString(), "");
            case STRING_SET:
                return preferences.getStringSet(key.toString(), null);
        }

        return null;
    }

    /**
     * defaultValue is unboxed with a cast, so it must have the matching box type. Passing the
     * Integer 0 for FLOAT throws ClassCastException, and a null default for any primitive type
     * throws NullPointerException.
     */
    public Object getValueOrDefault(PreferenceType type, PreferenceKey key, Object defaultValue) {
        switch (type) {
            case BOOLEAN:
                return preferences.getBoolean(key.toString(), (boolean) defaultValue);
            case FLOAT:
                return preferences.getFloat(key.toString(), (float) defaultValue);
            case INTEGER:
                return preferences.getInt(key.toString(), (int) defaultValue);
            case LONG:
                return preferences.getLong(key.toString(), (long) defaultValue);
            case STRING:
                return preferences.getString(key.toString(), (String) defaultValue);
            case STRING_SET:
                // The default is not used for string sets; a missing set returns null.
                return preferences.getStringSet(key.toString(), null);
        }

        return defaultValue;
    }

    public void putValue(PreferenceType type, PreferenceKey key, Object value) {
        switch (type) {
            case BOOLEAN:
                // Each write happens only when the value's runtime type matches the
                // PreferenceType; a mismatched value is skipped, though the commit below still
                // runs.
                if (value instanceof Boolean)
                    editor.putBoolean(key.toString(), (boolean) value);
                break;
            case FLOAT:
                if (value instanceof Float)
                    editor.putFloat(key.toString(), (float) value);
                break;
            case INTEGER:
                if (value instanceof Integer)
                    editor.putInt(key.toString(), (int) value);
                break;
            case LONG:
                if (value instanceof Long)
                    editor.putLong(key.toString(), (long) value);
                break;
            case STRING:
                if (value instanceof String)
                    editor.putString(key.toString(), (String) value);
                break;
            case STRING_SET:
                if (value instanceof Set)
                    editor.putStringSet(key.toString(), (Set) value);
                break;
        }

        // commit writes to storage synchronously on the calling thread.
        editor.commit();

        if (key.toString().equals("isLoggedIn"))
            Logger.info("SessionManager", "User session: login set!");
        else
            Logger.info("SessionManager", "User session : logged out");
    }
}
