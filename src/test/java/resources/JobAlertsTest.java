/*
 * Checks the job alerts list reached from the home screen's drawer. The test waits for the first
 * alert and checks a first page of ten rows. It then scrolls to the last of those rows and waits
 * for the two more rows of the second page. Finally a tap on the first alert starts the detail
 * screen with that row's index, and the detail screen shows the alert and takes its title as the
 * activity title.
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
import in.vision.galaxyclasses.app.component.resource.activity.ResourceDetailActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class JobAlertsTest {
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
    public void jobAlertsAreListedAndOneOpensInTheDetailPages() throws Exception {
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.jobs_list);
        View jobs = home.findViewById(R.id.fragment);
        assertTrue(host.until(() -> shows(jobs, "UPSC Civil Services Prelims notification")));
        RecyclerView list = ((HomeBaseRecyclerView) jobs.findViewById(R.id.recycler_view)).getRecyclerView();
        // The first alert is only shown once its page has arrived, so the count can be read
        // without waiting.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue("the second page did not arrive", host.until(() -> list.getAdapter().getItemCount() == 12));
        // tap matches only shown text views, so the list is scrolled back to the top to bring the
        // first alert on screen again.
        list.scrollToPosition(0);

        host.tap(jobs, "UPSC Civil Services Prelims notification");
        Intent opened = host.nextStarted();
        assertEquals(ResourceDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the tapped row's position; the first row sends 0, and -1
        // would mean the extra was missing.
        assertEquals(0, opened.getIntExtra("index", -1));

        ResourceDetailActivity activity = Robolectric.buildActivity(ResourceDetailActivity.class, opened).setup().get();
        View detail = activity.getWindow().getDecorView();
        assertTrue(host.until(() -> shows(detail, "UPSC Civil Services Prelims notification")));
        // The title is only set once the page at index 0 is shown, which the wait above ensures.
        assertEquals("UPSC Civil Services Prelims notification", activity.getTitle().toString()); // the first page's title
    }
}
