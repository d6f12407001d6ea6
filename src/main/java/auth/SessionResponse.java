package auth;

import z6.a_2;
import z6.c_2;

public final class SessionResponse {

    @a_2
    @c_2("session")
    private String session;

    /**
     * Returns null until something assigns the field.
     */
    public final String getSession() {
        return this.session;
    }
}
