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

    /** Gives the download manager the S3 keys, as the home screen does once signed in. */
    static void withS3(AppHost host) throws Exception {
        host.withS3();
    }
}
