/*
 * Checks VideoActivity's section list and its embedded player. A section opened from the video tab
 * lists its videos, plays the first in a WebView and switches when a row is tapped; a card in the
 * home feed opens its section at that video instead. Playback is read from the HTML last loaded
 * into the WebView through Robolectric's shadow. Full-screen handling is driven by calling the
 * WebView's WebChromeClient directly, since no real player page runs.
 */
package in.vision.galaxyclasses.app.component.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.video.adapter.VideoAdapter;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The video tab's History section, opened by a tap on it. */
    private VideoActivity openHistory() throws Exception {
        HomeScreen home = host.home();
        home.findViewById(R.id.bottom_navigation).findViewById(R.id.videos).performClick();
        host.tap(home.findViewById(R.id.fragment), "History");
        return host.opened(VideoActivity.class);
    }

    @Test
    public void sectionListedAndTappedVideoPlayed() throws Exception {
        VideoActivity activity = openHistory();

        // The RecyclerView is taken out of its HomeBaseRecyclerView wrapper. The wait covers the
        // adapter being attached only after the section's videos arrive.
        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.videos)).getRecyclerView();
        assertTrue(host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("History", activity.getTitle().toString());
        assertTrue(playing(activity).contains("embed/sIVhist0001")); // the first video starts

        list.scrollToPosition(1); // a row fills the width of the list
        // scrollToPosition only takes effect at the next layout pass, so the test waits for the
        // holder at position 1 instead of reading it at once.
        assertTrue(host.until(() -> list.findViewHolderForAdapterPosition(1) != null));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppHost.shows(second, "The Mauryan Administration"));
        // the title in the row's title line, the date in the other
        assertEquals("The Mauryan Administration", ((VideoAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding().titleText.getText().toString());
        second.findViewById(R.id.item).performClick();
        // The tapped row's item becomes disabled once its video is the one playing. The wait uses
        // this as the sign that the switch happened.
        assertTrue(host.until(() -> !list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).isEnabled()));
        assertTrue(playing(activity).contains("embed/sIVhist0002"));
        assertEquals("The Mauryan Administration", activity.getVideo().getTitle());
    }

    @Test
    public void latestVideoOpensAtItsIndex() throws Exception {
        // The home feed's card of the second newest video, its row swiped to it.
        HomeScreen home = host.home();
        // Waits for more than one card so that position 1 exists before scrolling to it.
        RecyclerView latest = ((HomeBaseRecyclerView) home.findViewById(R.id.video_view)).getRecyclerView();
        assertTrue(host.until(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() > 1));
        latest.scrollToPosition(1);
        host.tap(latest, "Rivers of the Peninsula");
        VideoActivity activity = host.opened(VideoActivity.class);

        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.videos)).getRecyclerView();
        // The opened section lists four videos, and the current video is the tapped one, not the
        // first in the list.
        assertTrue(host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("Rivers of the Peninsula", activity.getVideo().getTitle());
        assertTrue(playing(activity).contains("embed/sIVgeog0002"));
    }

    @Test
    public void unknownSectionShowsTheServersAnswer() throws Exception {
        // Built directly with a section id and name rather than reached through the home screen,
        // so the activity asks the server for section 99.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent(host.app, VideoActivity.class).putExtra("section_id", 99).putExtra("section_name", "Polity")).setup().get();
        assertTrue(host.until(() -> AppHost.shows(activity.findViewById(R.id.fragment), "No videos found")));
        assertTrue(AppHost.shows(activity.findViewById(R.id.fragment), "Retry"));
        // No HTML was ever loaded, so the player stays empty while the list shows the server's
        // message.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void playerFullScreenAndBack() throws Exception {
        VideoActivity activity = openHistory();
        WebChromeClient chrome = shadowOf((WebView) activity.findViewById(R.id.webView)).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View player = new View(activity);
        // Records which callback ran: index 0 belongs to the first custom view, index 1 to the
        // second.
        boolean[] hidden = new boolean[2];
        chrome.onShowCustomView(player, () -> hidden[0] = true); // the page's full-screen button
        // The custom view goes on top as the decor view's last child, and the activity switches to
        // landscape.
        assertEquals(player, decor.getChildAt(decor.getChildCount() - 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A second custom view offered while one is showing has its callback run at once instead
        // of replacing the first.
        chrome.onShowCustomView(new View(activity), () -> hidden[1] = true);
        assertTrue(hidden[1]); // one full-screen view at a time

        // Hiding runs the first view's callback, removes that view from the decor and hands
        // orientation back to the system.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(-1, decor.indexOfChild(player));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * Throws NullPointerException if nothing has been loaded yet, so call it only after a video
     * should be playing.
     */
    private static String playing(VideoActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }
}
