package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.model.CloudConfig;
import auth.LoginRequest;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import app.util.TextUtilsKt;
import classroom.ClassroomListData;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;
import start.AppHost;

/** The classroom tests' host: a seed student signed in as the app does, and the intents the classroom screens build. */
public final class SignedIn {
    public final AppHost host;
    public final ClassroomProgram programme;

    public SignedIn() throws Exception {
        host = new AppHost();
        host.openSession();
        ApiService api = AppController.appComponent.getApiService();
        assertTrue(host.inBackground(() -> api.login(new LoginRequest("asha.verma@example.com", TextUtilsKt.md5("Student@123")))).isStatus());
        programme = host.inBackground(() -> api.getClassroomPackages()).getFirst()[0];
    }

    /** The download and upload managers on S3, as AppController sets them up once the splash has stored the keys. */
    public void withS3() throws Exception {
        CloudConfig keys = host.inBackground(() -> AppController.appComponent.getApiService().getSecureInfo()).getSecond();
        DownloadManager2.instance.initS3(host.app, keys.getAwsAccessKey(), keys.getAwsSecretKey());
        TransferManager.INSTANCE.init(host.app, keys.getAwsAccessKey(), keys.getAwsSecretKey());
    }

    /** The class as the programme's class list gives it. */
    public ClassroomVideo lecture(String name) throws Exception {
        ClassroomListData list = host.inBackground(() -> AppController.appComponent.getApiService().getClassroomList(programme)).getFirst();
        for (ClassroomVideo video : list.getClasses()) {
            if (video.getLectureName().equals(name)) return video;
        }
        throw new AssertionError("no class " + name);
    }

    /** The intent ClassroomActivity builds for its screens of one class. */
    public Intent intent(Class<? extends Activity> screen, ClassroomVideo video) {
        return new Intent(host.app, screen).putExtra("package", programme).putExtra("video", video);
    }
}
