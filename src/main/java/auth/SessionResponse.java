/*
 * Carries the session string that Gson fills from the "session" JSON field.
 */
package auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SessionResponse {

    @Expose
    @SerializedName("session")
    private String session;

    public final String getSession() {
        return this.session;
    }
}
