/*
 * Holds the email and password for a login call as a value object with null-checked construction
 * and field-wise equality and hashing.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {

    private String email;
    private String password;

    public LoginRequest(String email, String password) {
        Intrinsics.checkNotNullParameter(email , "email");
        Intrinsics.checkNotNullParameter(password , "password");
        this.email = email;
        this.password = password;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginRequest)) return false;
        LoginRequest that = (LoginRequest)other;
        if (!Intrinsics.areEqual(this.email, that.email)) return false;
        if (!Intrinsics.areEqual(this.password, that.password)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields come only from non-null constructor arguments, so they can be dereferenced
        // directly; equals compares the same two fields, so equal objects hash equally.
        int result = this.email.hashCode();
        result = 31 * result + this.password.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoginRequest(email=" + this.email + ", password=" + this.password + ")";
    }
}
