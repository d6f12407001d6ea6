/*
 * Exercises the current affairs month list under Robolectric, with a fresh signed-in AppHost built
 * before each test and its server stopped after. The first test reaches the list from the home
 * screen's drawer and a tap on a month row. It then follows the list from its first page of ten
 * items to a second page of two. The second test builds the screen directly with the extras a
 * month row sends, and checks the text shown when a month has nothing.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import in.vision.galaxyclasses.app.component.resource.activity.ResourceListActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsListTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = SignedIn.host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Builds the list screen from the same three extras a month row puts on its intent. setup runs
     * the activity through create, start and resume before it is returned.
     */
    private ResourceListActivity open(String type, int month, int year) {
        Intent intent = new Intent(host.app, ResourceListActivity.class)
                .putExtra("type", type).putExtra("month", month).putExtra("year", year);
        return Robolectric.buildActivity(ResourceListActivity.class, intent).setup().get();
    }

    @Test
    public void aMonthsCurrentAffairsAreListedAndTheSecondPageLoads() throws Exception {
        // The drawer's current affairs months; a tap on May.
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.ca_months_list);
        host.tap(home.findViewById(R.id.fragment), "May");
        // nextStarted idles the main looper until the tap's startActivity is recorded, so the
        // intent checked here is the one the app built for the tapped row.
        Intent opened = host.nextStarted();
        assertEquals(ResourceListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2024, opened.getIntExtra("year", 0));
        // Robolectric only records started intents and never launches them, so the screen is built
        // from the recorded intent to run it with the app's own extras.
        ResourceListActivity activity = Robolectric.buildActivity(ResourceListActivity.class, opened).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();

        // The items arrive off the main thread, so until keeps polling; the adapter is null until
        // the screen attaches one, hence the null check first.
        assertTrue(host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        assertTrue(shows(screen, "Great Indian Bustard conservation plan"));

        // Scrolling to the tenth row, the last of the first page, is what brings the next page; 10
        // + 2 gives the 12 waited for below.
        list.scrollToPosition(9);
        assertTrue("the second page did not arrive", host.until(() -> list.getAdapter().getItemCount() == 12));
        // shows only matches views that are shown, so the twelfth row must be scrolled into view
        // before its text can be found.
        list.scrollToPosition(11);
        assertTrue(host.until(() -> shows(screen, "RBI keeps the repo rate unchanged at 6.5%")));
    }

    @Test
    public void aMonthWithoutItemsSaysSo() throws Exception {
        // No month without items is listed: the screen is started as a month's row starts it.
        View screen = open("gk", 1, 2023).getWindow().getDecorView();

        assertTrue(host.until(() -> shows(screen, "No resources are available for the selected month.")));
    }
}
