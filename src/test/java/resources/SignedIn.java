/*
 * Gives each test a fresh AppHost with a session opened and the seed student signed in, failing
 * setup when the login is refused.
 */
package resources;

import start.AppHost;

/** The seed student signed in, as the splash and the login screen do. */
final class SignedIn {
    private SignedIn() {
    }

    static AppHost host() throws Exception {
        AppHost host = new AppHost();
        if (!host.signIn("asha.verma@example.com", "Student@123")) {
            throw new IllegalStateException("the seed student could not sign in");
        }
        return host;
    }
}
