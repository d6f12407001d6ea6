package home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.TextUtilsKt;
import auth.LoginRequest;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private AppHost host;
    private HomeScreen home;

    @Before
    public void signInAndOpenHome() throws Exception {
        host = new AppHost();
        host.openSession();
        assertTrue(host.inBackground(() -> AppController.appComponent.getApiService().login(new LoginRequest("asha.verma@example.com", TextUtilsKt.md5("Student@123")))).isStatus());
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    @After
    public void stop() {
        host.stop();
    }

    private View screen() {
        return home.getWindow().getDecorView();
    }

    @Test
    public void theFeedShowsTheServersData() throws Exception {
        assertTrue(host.until(() -> AppHost.shows(screen(), "General Studies Mini Mock 1")));
    }
}
