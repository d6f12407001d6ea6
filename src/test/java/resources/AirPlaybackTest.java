/*
 * Plays an AIR programme end to end. The AIR screen is opened from the home drawer, a past date is
 * picked on its calendar, and a tap on a programme row plays it through MusicService, which the
 * test binds itself. Playback is observed in two places: the activity's media browser connector
 * and the foreground notification the service last posted. A second tap on the same row must pause
 * playback.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.find;
import static start.AppHost.shows;

import android.app.Notification;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.selmetro.mediaplayer.MusicService;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.component.resource.air.AIRActivity;
import start.AppHost;
import start.MediaSessions;

@RunWith(RobolectricTestRunner.class)
public class AirPlaybackTest {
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
    public void aDateIsChosenAndItsProgrammePlaysThroughTheMusicService() throws Exception {
        // The host stands in for the system's media-session service and binds MusicService for the app's media browser.
        MusicService service = MediaSessions.bindMusicService(host.app);
        AppHost.drawer(host.home(), R.id.all_india_radio);
        AIRActivity activity = host.opened(AIRActivity.class);
        View screen = activity.getWindow().getDecorView();
        // Before a date is picked, the screen shows its empty message.
        assertTrue(host.until(() -> shows(screen, "No AIR available for the selected date")));

        // The title row is clicked once to bring up the calendar and again after the date is
        // picked.
        activity.findViewById(R.id.ll_title).performClick();
        MaterialCalendarView calendar = activity.findViewById(R.id.calendar);
        assertTrue(AppHost.untilPlayed(() -> calendar.getWidth() > 0)); // laid out on a frame
        // Each month is folded into a single number, year times 12 plus month, so one comparison
        // covers both. The loop swipes back one month at a time until that number reaches the
        // target, capped at 60 swipes in case the calendar never moves.
        for (int i = 0; i < 60 && calendar.getCurrentDate().getYear() * 12 + calendar.getCurrentDate().getMonth() > 2024 * 12 + 4; i++) {
            AppHost.swipe(calendar, "right"); // back a month, to May 2024
        }
        assertEquals(2024 * 12 + 4, calendar.getCurrentDate().getYear() * 12 + calendar.getCurrentDate().getMonth());
        // Picks the day button labelled "2" in the month now shown.
        find(calendar, v -> v instanceof Button && ((Button) v).getText().toString().equals("2")).performClick();
        activity.findViewById(R.id.ll_title).performClick();
        assertTrue(host.until(() -> shows(screen, "Spotlight")));

        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        // Row 0 is the first programme listed for the chosen date.
        list.getChildAt(0).findViewById(R.id.play).performClick();
        // The service plays the programme of the tapped row and names it in its notification (the
        // short tone ends soon, and the service goes on to the next programme).
        assertTrue("nothing played", AppHost.untilPlayed(() -> activity.getMediaBrowserConnector().isPlaying()
                && "The economy after the budget".equals(title(service))));

        // The row follows the session's state: a second tap on the playing programme pauses it.
        list.getChildAt(0).findViewById(R.id.play).performClick();
        assertTrue("not paused", AppHost.untilPlayed(() -> !activity.getMediaBrowserConnector().isPlaying()));
    }

    /**
     * Returns the title from the notification the service last posted to run in the foreground, or
     * null before it has posted any. String.valueOf turns a missing title into the text "null", so
     * it never matches a real title.
     */
    private static String title(MusicService service) {
        Notification playing = shadowOf(service).getLastForegroundNotification();
        return playing == null ? null : String.valueOf(playing.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

}
