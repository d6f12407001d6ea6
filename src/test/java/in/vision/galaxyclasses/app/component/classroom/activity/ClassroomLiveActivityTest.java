/*
 * Drives a live programme from the drawer's classroom list into ClassroomLiveActivity through
 * SignedIn. It checks that the player starts on the live stream with the live badge shown, and
 * that the recorded-parts sheet lists a part. Tapping that part must swap the player's media item,
 * close the sheet and hide the badge. The controller and session are fields so stop can pause the
 * screen and end the host after a failure part way through.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.classroom.ClassroomBottomSheet;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

/** The programme list opens a live programme's live class: the stream in live mode, and its recorded parts. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLiveActivityTest {
    private SignedIn session;
    private ActivityController<ClassroomLiveActivity> controller;

    @After
    public void stop() {
        // controller stays null when the test fails before the activity is built, so only a built
        // screen is paused before the host stops.
        if (controller != null) controller.pause();
        session.host.stop();
    }

    @Test
    public void liveClassWithItsRecordedParts() throws Exception {
        session = new SignedIn();
        Intent intent = session.programme("Current Affairs Live 2025");
        assertEquals(ClassroomLiveActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ClassroomLiveActivity.class, intent).setup();
        ClassroomLiveActivity screen = controller.get();

        // The host is polled until vid_view is shown, and only then is the player read from the
        // StyledPlayerView nested inside it.
        assertTrue(session.host.until(() -> screen.findViewById(R.id.vid_view).isShown()));
        // This one Player object is kept so the later wait checks that the same player switches to
        // the recorded part.
        Player player = ((StyledPlayerView) screen.findViewById(R.id.vid_view).findViewById(R.id.video_view)).getPlayer();
        assertTrue(source(player).endsWith("live/9101.m3u8"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_live).getVisibility());
        screen.findViewById(R.id.vod_list).performClick();
        // The sheet is looked up afresh on each poll because it is a fragment added after the
        // click and may have no view yet.
        assertTrue(session.host.until(() -> sheet(screen) != null && sheet(screen).getView() != null
                && AppHost.shows(sheet(screen).getView(), "Part 1: Parliament this week")));
        session.host.tap(sheet(screen).getView(), "Part 1: Parliament this week");
        // The part plays in place of the stream, out of live mode, and the sheet closes.
        assertTrue(session.host.until(() -> source(player).endsWith("videos/9101-parliament.m3u8")));
        // The sheet counts as closed if it is either gone from the fragment manager or no longer
        // added.
        assertTrue(session.host.until(() -> sheet(screen) == null || !sheet(screen).isAdded()));
        assertFalse(screen.findViewById(R.id.tv_live).isShown());
    }

    /**
     * Gives an empty string while nothing is loaded, so the endsWith checks keep polling or fail
     * instead of throwing.
     */
    private static String source(Player player) {
        return player.getCurrentMediaItem() == null ? "" : String.valueOf(player.getCurrentMediaItem().localConfiguration.uri);
    }

    /**
     * Returns the first ClassroomBottomSheet among the activity's fragments, or null when none is
     * attached, which callers read as not yet shown or already closed.
     */
    private static ClassroomBottomSheet sheet(ClassroomLiveActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassroomBottomSheet) return (ClassroomBottomSheet) f;
        }
        return null;
    }
}
