package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import app.resources.ui.JobAlertFragment;
import in.vision.galaxyclasses.app.R;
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
        FragmentHost.next = new JobAlertFragment();
        FragmentHost jobs = Robolectric.buildActivity(FragmentHost.class).setup().get();
        View screen = jobs.getWindow().getDecorView();
        assertTrue(host.until(() -> shows(screen, "UPSC Civil Services Prelims notification")));
        RecyclerView list = ((HomeBaseRecyclerView) jobs.findViewById(R.id.recycler_view)).getRecyclerView();
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue("the second page did not arrive", host.until(() -> list.getAdapter().getItemCount() == 12));
        list.scrollToPosition(0);
        host.until(() -> list.getChildAt(0) != null);

        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent[] opened = new Intent[1];
        assertTrue(host.until(() -> (opened[0] = shadowOf(host.app).getNextStartedActivity()) != null));
        assertEquals(ResourceDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(0, opened[0].getIntExtra("index", -1));

        View detail = Robolectric.buildActivity(ResourceDetailActivity.class, opened[0]).setup().get().getWindow().getDecorView();
        assertTrue(host.until(() -> shows(detail, "UPSC Civil Services Prelims notification")));
    }
}
