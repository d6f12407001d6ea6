/*
 * Checks the Help and Support menu, whose rows come from the server. The row at position 3 is
 * Privacy Policy, and clicking it starts HelpSupportPolicies, which titles its action bar after
 * that row and shows the policy's HTML in a WebView. With the server stopped, the menu shows a
 * connection error and a retry option instead.
 */
package info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.misc.activity.HelpAndSupport;
import in.vision.galaxyclasses.app.component.misc.activity.HelpSupportPolicies;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        host.openSession();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPolicyRowOpensThatPolicysText() throws Exception {
        Activity help = Robolectric.buildActivity(HelpAndSupport.class).setup().get();
        ListView menu = help.findViewById(R.id.listview_help_support);
        // The adapter appears only once the menu's data has arrived, so its presence marks the
        // list as loaded.
        assertTrue(host.until(() -> menu.getAdapter() != null));
        assertEquals("Privacy Policy", menu.getItemAtPosition(3));

        // performItemClick with a null view calls the list's item-click listener directly with
        // position 3 and id 3, so no laid-out row is needed.
        menu.performItemClick(null, 3, 3);
        Intent next = host.nextStartedQuickly();
        assertEquals(HelpSupportPolicies.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the policies screen gets whatever extras the menu put
        // in it.
        AppCompatActivity policy = Robolectric.buildActivity(HelpSupportPolicies.class, next).setup().get();
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle().toString());
        assertTrue(Screens.page(policy).startsWith("<h2>Privacy Policy</h2><p>We keep your name"));
    }

    @Test
    public void anUnreachableServerShowsItsMessage() throws Exception {
        host.stop();
        Activity help = Robolectric.buildActivity(HelpAndSupport.class).setup().get();

        assertTrue(host.until(() -> AppHost.shows(help.getWindow().getDecorView(), "Could not connect")));
        assertTrue(AppHost.shows(help.getWindow().getDecorView(), "Retry"));
    }
}
