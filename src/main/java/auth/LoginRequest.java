package auth;

import app.util2.l_2;

/**
 * Value object: equality and hash both cover email and password.
 */
public final class LoginRequest {

    private String email;
    private String password;

    public LoginRequest(String email, String password) {
        l_2.d(email , "email");
        l_2.d(password , "password");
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
        if (!l_2.a(this.email, that.email)) return false;
        if (!l_2.a(this.password, that.password)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with factor 31, so equal requests hash alike.
        int result = this.email.hashCode();
        result = 31 * result + this.password.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LoginRequest(email=" + this.email + ", password=" + this.password + ")";
    }
}
