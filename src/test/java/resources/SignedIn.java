package resources;

import app.util.TextUtilsKt;
import auth.LoginRequest;
import in.vision.galaxyclasses.app.AppController;
import start.AppHost;

/** Opens a session and signs the seed student in, as the splash and the login screen do. */
final class SignedIn {
    private SignedIn() {
    }

    static AppHost host() throws Exception {
        AppHost host = new AppHost();
        host.openSession();
        String sent = TextUtilsKt.md5("Student@123");
        if (!host.inBackground(() -> AppController.appComponent.getApiService().login(new LoginRequest("asha.verma@example.com", sent))).isStatus()) {
            throw new IllegalStateException("the seed student could not sign in");
        }
        return host;
    }
}
