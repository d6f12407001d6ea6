/*
 * Checks the app info screen. It shows its version label, and a tap on the licences row starts
 * ThirdPartyLicenses, which lists the expected licence entries. The started intent is taken from
 * the host and used to build the next activity by hand, since Robolectric does not launch started
 * activities on its own.
 */
package info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.misc.activity.AppInfoActivity;
import in.vision.galaxyclasses.app.component.misc.activity.ThirdPartyLicenses;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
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
    public void showsTheVersionAndTheLicencesOpenOnATap() throws Exception {
        Activity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertEquals("Version 1.9.5", ((TextView) info.findViewById(R.id.version)).getText().toString());

        info.findViewById(R.id.licenses).performClick();
        // Takes the intent the click just started. Building the licences screen from this intent
        // gives it whatever extras the info screen set.
        Intent next = host.nextStartedQuickly();
        assertEquals(ThirdPartyLicenses.class.getName(), next.getComponent().getClassName());

        ListView list = Robolectric.buildActivity(ThirdPartyLicenses.class, next).setup().get().findViewById(R.id.licenses_list);
        // Thirteen entries, with Gson's licence at position 2, the third row.
        assertEquals(13, list.getCount());
        assertTrue(list.getItemAtPosition(2).toString().startsWith("Gson: Apache License 2.0"));
    }
}
