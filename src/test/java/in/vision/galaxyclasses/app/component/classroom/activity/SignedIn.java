/*
 * Builds a signed-in AppHost and makes the same taps a student makes to reach the classroom
 * screens. Each helper returns the intent its tap starts, leaving the tests to build the activity
 * themselves. programme opens the drawer list, and lecture goes on through a programme's screen to
 * a class. Each step asserts the screen it reached, so a wrong turn fails at that step.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import start.AppHost;

/** The classroom tests' host: a seed student signed in as the app does, and the classroom reached as the app reaches it. */
public final class SignedIn {
    /**
     * Shared with the tests, which must call host.stop when they finish.
     */
    public final AppHost host;

    public SignedIn() throws Exception {
        host = new AppHost();
        // A failed sign-in fails construction, so no classroom test runs without a session.
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
    }

    /** What a tap on the programme's row in the drawer's classroom list starts. */
    public Intent programme(String name) throws Exception {
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.classroom_packages);
        // The programme row is found by its visible name inside the home screen's fragment
        // container.
        host.tap(home.findViewById(R.id.fragment), name);
        // Only the requested intent is returned; the caller decides whether and how to build the
        // activity.
        return host.nextStarted();
    }

    /** The programme's screen, opened from the drawer's classroom list. */
    public ClassroomListActivity programme() throws Exception {
        // Always the same programme, checked to open a ClassroomListActivity before it is built.
        Intent opened = programme("General Studies Foundation 2025");
        assertEquals(ClassroomListActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ClassroomListActivity.class, opened).setup().get();
    }

    /** What the programme's screen starts for a tap on the section, then on the class. */
    public Intent lecture(String section, String name) throws Exception {
        Activity programme = programme();
        // The class row is looked for only after the section tap, in the same decor view of the
        // programme screen.
        host.tap(programme.getWindow().getDecorView(), section);
        host.tap(programme.getWindow().getDecorView(), name);
        Intent opened = host.nextStarted();
        assertEquals(ClassroomActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
