package info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.component.misc.activity.AboutUsActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void showsTheAboutUsTextFromTheServer() throws Exception {
        Screens.openSession(host);
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        Screens.waitUntil(() -> Screens.page(screen) != null);

        assertTrue(Screens.page(screen).startsWith("Galaxy Classes prepares students for civil services"));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndRetry() throws Exception {
        Screens.openSession(host);
        host.stop();
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        Screens.waitUntil(() -> Screens.shows(screen, "Could not connect"));

        assertTrue(Screens.shows(screen, "Could not connect"));
        assertTrue(Screens.shows(screen, "Retry"));
    }
}
