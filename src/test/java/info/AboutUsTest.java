/*
 * Checks that the About Us screen loads its text from the server into a WebView, and that with the
 * server unreachable it shows a connection error with a retry option. Both tests open a session
 * first, then build the screen directly with Robolectric instead of navigating to it.
 */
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
        host.openSession();
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertTrue(host.until(() -> Screens.page(screen) != null));
        assertTrue(Screens.page(screen).startsWith("Galaxy Classes prepares students for civil services"));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndRetry() throws Exception {
        host.openSession();
        // The host is stopped after the session opens but before the screen is built, so the
        // screen's request gets no answer. The After method then stops it a second time.
        host.stop();
        Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertTrue(host.until(() -> AppHost.shows(screen.getWindow().getDecorView(), "Could not connect")));
        assertTrue(AppHost.shows(screen.getWindow().getDecorView(), "Retry"));
    }
}
