/*
 * Wraps the private "VisionCryption" preferences file, which holds the RSA public key and the
 * session id. RsaCipher reads the key once when it is constructed. CryptoHelper reads the session
 * id each time it builds a request, so setSessionId must be called before encryptRequest.
 */
package vision.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreferenceStore {

    public static final Companion Companion = new Companion(null);
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("VisionCryption", 0);
        this.prefs = sharedPreferences;
    }

    /**
     * Returns the public key from Preference Store, or the built-in default key if none is stored.
     *
     * @return Base64 encoded Public Key
     */
    public final String getPublicKey() {
        String str = this.prefs.getString(
                "RSA_KEY", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvyOAJexYCp4fbE73bBSxvBN2CQtv/9gzVtVrFDEaonMouZXjnobUBIiZE1UE57JZM9FtXcSDWDMoXQA1raMRko1dhd9atXLOS6QihddnkDHrdzkcaQTkSAt7OLbrIYPBoqJIvOnZX3Ysf3gSpKXNXqdEWgXQaw5RGUQGteuPJbIxmBbnOV5TW/HY49GIeZFw0wmI2HzSGqVTse3zA9fJZqEo5mBUu2a/C+84X9tZNdHpzSUBQbkTjR1R9Ee4rVYMgoSSJqFkniUoLsLZth2rQe1pcIiwb+hLYvb8sYt0D1ki3atR74kXBlKZLfnVT24w7AJ7Wfl9Pje850/lMu6BJQIDAQAB");
        // Both the absent-key default and this null check fall back to the same literal key, so
        // callers never receive null.
        return str == null ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvyOAJexYCp4fbE73bBSxvBN2CQtv/9gzVtVrFDEaonMouZXjnobUBIiZE1UE57JZM9FtXcSDWDMoXQA1raMRko1dhd9atXLOS6QihddnkDHrdzkcaQTkSAt7OLbrIYPBoqJIvOnZX3Ysf3gSpKXNXqdEWgXQaw5RGUQGteuPJbIxmBbnOV5TW/HY49GIeZFw0wmI2HzSGqVTse3zA9fJZqEo5mBUu2a/C+84X9tZNdHpzSUBQbkTjR1R9Ee4rVYMgoSSJqFkniUoLsLZth2rQe1pcIiwb+hLYvb8sYt0D1ki3atR74kXBlKZLfnVT24w7AJ7Wfl9Pje850/lMu6BJQIDAQAB" : str;
    }

    /**
     * Returns the saved {@code SESSION_ID}
     */
    public final String getSessionId() {
        String string = this.prefs.getString("SESSION_ID_KEY", null);
        // Null when no id has been saved, which makes buildAesRequest throw
        // AES_MISSING_SESSION_ID.
        return string == null ? null : string;
    }

    /**
     * Saves the current {@code SESSION_ID} into preferences
     */
    public final void setSessionId(String sessionId) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later getSessionId in the same process sees the new id.
        this.prefs.edit().putString("SESSION_ID_KEY", sessionId).apply();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
