package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
        ApiService api = AppController.appComponent.getApiService();
        programme = host.inBackground(() -> api.getClassroomPackages()).getFirst()[0];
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
