/*
 * Robolectric tests that launch the splash activity against a fresh AppHost and check where the
 * app goes next and what it stores. Each test builds its own host in start and stops it in stop.
 * launch runs the splash through its lifecycle and returns the next activity start the host
 * reports, so each test asserts on that intent and on the preferences left behind.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import vision.crypto.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new host for every test, stopped after it, so sessions and preferences from one test never
     * reach the next.
     */
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * setup drives the splash from create through resume; the start it asks for is then read from
     * the host, which waits for it.
     */
    private Intent launch() throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class).setup();
        return host.nextStarted();
    }

    @Test
    public void launchOpensASessionStoresTheKeysAndGoesToLogin() throws Exception {
        Intent next = launch();

        assertNotNull("the splash went nowhere", next);
        assertEquals("in.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity", next.getComponent().getClassName());
        // A launch must leave a non-empty session id and the access key in the app's preferences.
        assertTrue(new PreferenceStore(host.app).getSessionId().length() > 0);
        assertEquals("STANDINACCESSKEY", host.app.getSharedPreferences("galaxy_preference", 0).getString("S3_ACCESS_KEY", ""));
    }

    @Test
    public void afterADayAwayTheAppRestartsAtTheSplash() throws Exception {
        // Records the last session 25 hours back (25 × 3,600,000 ms = 90,000,000 ms), more than a
        // day, so the launch should send the app back to the splash with its task cleared.
        host.app.getSharedPreferences("galaxy_preference", 0).edit()
                .putLong("LAST_APP_SESSION_TIME", System.currentTimeMillis() - 25 * 3600_000L).commit();

        Intent next = launch();

        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aBlockedReplyLogsTheUserOutToTheSplash() throws Exception {
        launch();
        // The launch has opened a session; ending every session on the server makes the next API
        // call come back refused.
        host.server.expireAllSessions();

        // The call runs through the host off the main thread, as the app's network calls do.
        ApiResponse reply = host.inBackground(() -> AppController.appComponent.getApiService().getAboutUs().getFirst());
        Intent next = host.nextStarted();

        assertFalse(reply.isStatus());
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_AUTO_LOGOUT", false));
        // A forced logout must also clear the stored session id to empty.
        assertEquals("", new PreferenceStore(host.app).getSessionId());
    }
}
