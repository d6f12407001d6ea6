/* Stand-in for Facebook's access token: it carries the profile the sign-in screen handed back. */
package com.facebook;

/**
 * Unlike Facebook's token, this one holds no token string, user id or app id.
 */
public class AccessToken {
    final String firstName;
    final String lastName;
    final String email;

    public AccessToken(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
