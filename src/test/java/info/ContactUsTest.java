/*
 * Checks the Contact Us screen, which loads its centres from the server and shows one at a time,
 * chosen with a spinner. Picking a centre replaces the address, phone and email fields, and the
 * optional third phone and second email are hidden for a centre that has neither. A tap on an
 * email starts an intent that wraps the mail intent. With the server stopped, the screen shows
 * only its no-connection message.
 */
package info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.misc.activity.ContactUsActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    private AppHost host;

    /**
     * A session is opened for every test, so the unreachable-server test still has one when it
     * stops the host.
     */
    @Before
    public void start() throws Exception {
        host = new AppHost();
        host.openSession();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachCentreTheSpinnerPicks() throws Exception {
        Activity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The first centre's address appearing marks the load as done; the field checks run only
        // after it.
        assertTrue(host.until(() -> AppHost.shows(screen.getWindow().getDecorView(), "2nd Floor, 14 Park Street, New Delhi 110001")));
        assertEquals("+91 11 4000 1001", text(screen, R.id.branch_mobile_number));
        assertEquals("delhi@galaxy.example.com", text(screen, R.id.map_state_detail));

        Spinner centres = screen.findViewById(R.id.spinner);
        assertEquals(2, centres.getCount());
        // The new selection reaches the screen through the spinner's listener, so the test waits
        // for the new address before reading any field.
        centres.setSelection(1);
        assertTrue(host.until(() -> AppHost.shows(screen.getWindow().getDecorView(), "31 Tonk Road, Jaipur 302015")));
        assertEquals("+91 98290 02003", text(screen, R.id.branch_mobile_number_third));
        // The second email is shown with a leading comma and space as a separator.
        assertEquals(", admissions.jaipur@galaxy.example.com", text(screen, R.id.map_email_second));
        // the mail app gets the second address without the comma shown before it
        screen.findViewById(R.id.map_email_second).performClick();
        // The started intent carries the mail intent in its EXTRA_INTENT extra, which is how
        // Intent.createChooser wraps an intent.
        Intent mail = host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"admissions.jaipur@galaxy.example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        centres.setSelection(0); // a centre with no third number or second email shows neither
        // Waiting for the first centre's address again confirms the switch back before the
        // visibility checks.
        assertTrue(host.until(() -> AppHost.shows(screen.getWindow().getDecorView(), "2nd Floor, 14 Park Street, New Delhi 110001")));
        assertEquals(View.GONE, screen.findViewById(R.id.branch_mobile_number_third).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.map_email_second).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheNoConnectionMessage() throws Exception {
        host.stop();
        Activity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();

        assertTrue(host.until(() -> AppHost.shows(screen.getWindow().getDecorView(), "No internet connection.")));
        assertTrue(AppHost.shows(screen.getWindow().getDecorView(), "Retry"));
        // card1 stays GONE, so no centre details appear alongside the error message.
        assertEquals(View.GONE, screen.findViewById(R.id.card1).getVisibility());
    }
}
