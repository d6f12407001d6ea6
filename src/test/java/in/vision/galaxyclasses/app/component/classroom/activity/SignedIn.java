package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import auth.LoginRequest;
import app.util.TextUtilsKt;
import classroom.ClassroomListData;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;
import start.AppHost;

/** The classroom tests' host: a seed student signed in as the app does, and the intents the classroom screens build. */
final class SignedIn {
    final AppHost host;
    final ClassroomProgram programme;

    SignedIn() throws Exception {
        host = new AppHost();
        host.openSession();
        ApiService api = AppController.appComponent.getApiService();
        assertTrue(host.inBackground(() -> api.login(new LoginRequest("asha.verma@example.com", TextUtilsKt.md5("Student@123")))).isStatus());
        programme = host.inBackground(() -> api.getClassroomPackages()).getFirst()[0];
    }

    /** The class as the programme's class list gives it. */
    ClassroomVideo lecture(String name) throws Exception {
        ClassroomListData list = host.inBackground(() -> AppController.appComponent.getApiService().getClassroomList(programme)).getFirst();
        for (ClassroomVideo video : list.getClasses()) {
            if (video.getLectureName().equals(name)) return video;
        }
        throw new AssertionError("no class " + name);
    }

    /** The intent ClassroomActivity builds for its screens of one class. */
    Intent intent(Class<? extends Activity> screen, ClassroomVideo video) {
        return new Intent(host.app, screen).putExtra("package", programme).putExtra("video", video);
    }
}
