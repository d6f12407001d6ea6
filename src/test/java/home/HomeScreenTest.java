/*
 * Drives the home activity against the AppHost test host. Each test signs in first, then builds
 * HomeScreen, so the activity starts with a session. Most checks hand a condition to host.until
 * and assert that it reports the condition met, for example text from the server appearing
 * anywhere in the window. The tests cover the feed, each bottom tab's fragment, the drawer's info
 * entries, the update dialog, logging out and the screen a push notification's tap opens. The host
 * is stopped after every test.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

import app.home.fragment.HomeTestFragment;
import app.home.fragment.HomeVideoFragment;
import app.home.fragment.QuizTabFragment;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.misc.activity.AboutUsActivity;
import in.vision.galaxyclasses.app.component.misc.activity.ContactUsActivity;
import in.vision.galaxyclasses.app.component.misc.activity.HelpAndSupport;
import profile.ProfileFragment;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private AppHost host;
    private HomeScreen home;

    @Before
    public void signInAndOpenHome() throws Exception {
        host = new AppHost();
        // Signing in must succeed before the activity is built; otherwise HomeScreen starts signed
        // out and the profile and feed checks have nothing to show.
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    @After
    public void stop() {
        // Each test gets a new host in setup, so stopping it here ends that test's host.
        host.stop();
    }

    private View screen() {
        // The decor view is the root of the whole window, so a text search from it also covers
        // fragments, the toolbar and the drawer.
        return home.getWindow().getDecorView();
    }

    /** Selects the bottom tab; true once its fragment shows the text. */
    private boolean opens(int tab, Class<?> fragment, String text) throws InterruptedException {
        // Selecting by id goes through the navigation view's own listener, as a tap on the item
        // would.
        home.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(tab);
        return host.until(() -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
            // The class check stops a match on text still shown by the previous tab's fragment,
            // and the null check covers a fragment whose view is not created yet.
            return fragment.isInstance(shown) && shown.getView() != null && AppHost.shows(shown.getView(), text);
        });
    }

    @Test
    public void theFeedShowsTheServersData() throws Exception {
        assertTrue(host.until(() -> AppHost.shows(screen(), "General Studies Mini Mock 1")));
    }

    @Test
    public void eachBottomTabOpens() throws Exception {
        // The feed is awaited first so that the tab switches start from a loaded home screen.
        assertTrue(host.until(() -> AppHost.shows(screen(), "General Studies Mini Mock 1")));
        assertTrue(opens(R.id.test_tab, HomeTestFragment.class, "Prelims Mock Test Series"));
        assertTrue(opens(R.id.videos, HomeVideoFragment.class, "History"));
        assertTrue(opens(R.id.quiz_list, QuizTabFragment.class, "General Studies Mini Mock 1"));
        // The profile tab shows the signed-in account, here the address used in setup.
        assertTrue(opens(R.id.profile, ProfileFragment.class, "asha.verma@example.com"));
    }

    @Test
    public void theDrawersInfoEntriesOpenTheInfoScreens() throws Exception {
        int[] items = {R.id.about_us, R.id.contact_us, R.id.help_and_support};
        Class<?>[] screens = {AboutUsActivity.class, ContactUsActivity.class, HelpAndSupport.class};
        for (int i = 0; i < items.length; i++) {
            // The arrays are paired by index: each drawer item must start the screen at the same
            // position in the other array.
            AppHost.drawer(home, items[i]);
            // getNextStartedActivity takes the oldest started intent that has not been read yet,
            // so each pass reads the intent from its own drawer click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anOlderVersionGetsTheUpdateDialog() throws Exception {
        // The version is published before a second HomeScreen is built, so that new activity's
        // check sees it; the first activity from setup is left as it was.
        host.server.publishVersion(24, 20);
        Robolectric.buildActivity(HomeScreen.class).setup();
        // The dialog is matched by its message text, not only by being the latest dialog shown.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A new version of the app is available")));
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        assertTrue(host.until(() -> AppHost.shows(screen(), "General Studies Mini Mock 1")));
        assertTrue(opens(R.id.profile, ProfileFragment.class, "asha.verma@example.com"));
        // The logout control is on the profile tab, so that tab is opened and loaded first.
        AppHost.press(home.findViewById(R.id.logout));
        // Signed out, the toolbar offers to log in again.
        assertTrue(host.until(() -> home.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.login).isVisible()));
    }

    @Test
    public void aPushMessagesTapOpensItsScreen() throws Exception {
        // A push of type "quiz" goes through the host; its notification's tap intent is then read
        // back rather than tapped.
        host.push(Map.of("type", "quiz", "title", "New quiz", "message", "A quiz on History is up"));
        Intent tap = host.latestNotificationTap();
        assertEquals(HomeScreen.class.getName(), tap.getComponent().getClassName());
        // Building the activity with the tap intent starts HomeScreen as the notification would,
        // and the test waits until the fragment container is visible with the quiz's subject.
        HomeScreen opened = Robolectric.buildActivity(HomeScreen.class, tap).setup().get();
        assertTrue(host.until(() -> AppHost.shows(opened.getWindow().getDecorView(), "History")
                && opened.findViewById(R.id.fragment).getVisibility() == View.VISIBLE));
    }
}
