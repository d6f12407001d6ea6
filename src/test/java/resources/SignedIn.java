package resources;

import app.model.CloudConfig;
import app.util.TextUtilsKt;
import auth.LoginRequest;
import in.selmetro.download_upload_manager.DownloadManager2;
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

    /** Gives the download manager the S3 keys, as the home screen does once signed in. */
    static void withS3(AppHost host) throws Exception {
        CloudConfig keys = host.inBackground(() -> AppController.appComponent.getApiService().getSecureInfo()).getSecond();
        DownloadManager2.instance.initS3(host.app, keys.getAwsAccessKey(), keys.getAwsSecretKey());
    }
}
