/*
 * Checks study material packages. The first test opens the drawer's package list and clicks the
 * first package row, which starts the package's item list. Built from the app's intent, that
 * screen shows three items and titles its action bar with the package name. The second test builds
 * the item list with no intent, which makes the screen show its not-found text.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.shows;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.component.resource.study.material.StudyMaterialListActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = SignedIn.host();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPackageIsOpenedAndItsItemsListed() throws Exception {
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.study_material);
        View screen = home.findViewById(R.id.fragment);
        assertTrue(host.until(() -> shows(screen, "General Studies Foundation")));

        RecyclerView list = ((HomeBaseRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        list.getChildAt(0).performClick();
        // The row click starts the screen at once, so the recorded intent is read without polling.
        Intent opened = shadowOf(host.app).getNextStartedActivity();
        assertEquals(StudyMaterialListActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the recorded intent, so the screen gets the package the row sent.
        StudyMaterialListActivity material = Robolectric.buildActivity(StudyMaterialListActivity.class, opened).setup().get();
        View items = material.getWindow().getDecorView();
        assertTrue(host.until(() -> shows(items, "Indian Polity - Chapter 1")));
        // The count is read once the first item shows; all three items are expected to arrive
        // together.
        assertEquals(3, ((HomeBaseRecyclerView) material.findViewById(R.id.recycler_view)).getRecyclerView().getAdapter().getItemCount());
        assertEquals("General Studies Foundation", String.valueOf(material.getSupportActionBar().getTitle()));
    }

    @Test
    public void aPackageTheServerDoesNotKnowSaysSo() throws Exception {
        // Built with no intent extras, so no package is named, and the screen shows its not-found
        // text once the backend answers.
        View screen = Robolectric.buildActivity(StudyMaterialListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(host.until(() -> shows(screen, "No such package")));
    }
}
