package in.vision.galaxyclasses.app.component.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.model.CourseContent;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.classroom.activity.SignedIn;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = new SignedIn();
    }

    @After
    public void stop() {
        session.host.stop();
    }

    @Test
    public void sectionListedAndTappedVideoPlayed() throws Exception {
        // The home screen's video tab lists the sections; a section opens VideoActivity as CategoryAdapter does.
        CourseContent content = session.host.inBackground(() -> AppController.appComponent.getApiService().getVideoFragmentContents()).getFirst();
        CourseContent.Section history = content.getSections().get(0);
        Intent intent = new Intent(session.host.app, VideoActivity.class)
                .putExtra("section_id", history.getSectionId())
                .putExtra("section_name", history.getSectionName());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.videos)).getRecyclerView();
        assertTrue(session.host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("History", activity.getTitle().toString());
        assertTrue(playing(activity).contains("embed/sIVhist0001")); // the first video starts

        list.scrollToPosition(1); // a row fills the width of the list
        assertTrue(session.host.until(() -> list.findViewHolderForAdapterPosition(1) != null));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppHost.shows(second, "The Mauryan Administration"));
        second.findViewById(R.id.item).performClick();
        assertTrue(session.host.until(() -> !list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).isEnabled()));
        assertTrue(playing(activity).contains("embed/sIVhist0002"));
        assertEquals("The Mauryan Administration", activity.getVideo().getTitle());
    }

    @Test
    public void latestVideoOpensAtItsIndex() throws Exception {
        // The bundle app/help/VideoListAdapter gives HomeTabNavigator's VIDEO_ITEM for a tapped card.
        CourseContent content = session.host.inBackground(() -> AppController.appComponent.getApiService().getVideoFragmentContents()).getFirst();
        Bundle args = new Bundle();
        args.putString("section_name", "Latest Videos");
        args.putParcelableArrayList("latest_videos", new ArrayList<>(content.getVideos()));
        args.putInt("index", 1);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent(session.host.app, VideoActivity.class).putExtras(args)).setup().get();

        RecyclerView list = ((HomeBaseRecyclerView) activity.findViewById(R.id.videos)).getRecyclerView();
        assertTrue(session.host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("Rivers of the Peninsula", activity.getVideo().getTitle()); // the second newest
        assertTrue(playing(activity).contains("embed/sIVgeog0002"));
    }

    @Test
    public void unknownSectionShowsTheServersAnswer() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent(session.host.app, VideoActivity.class).putExtra("section_id", 99).putExtra("section_name", "Polity")).setup().get();
        assertTrue(session.host.until(() -> AppHost.shows(activity.findViewById(R.id.fragment), "No videos found")));
        assertTrue(AppHost.shows(activity.findViewById(R.id.fragment), "Retry"));
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void playerFullScreenAndBack() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent(session.host.app, VideoActivity.class).putExtra("section_id", 31)).setup().get();
        WebChromeClient chrome = shadowOf((WebView) activity.findViewById(R.id.webView)).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View player = new View(activity);
        boolean[] hidden = new boolean[2];
        chrome.onShowCustomView(player, () -> hidden[0] = true); // the page's full-screen button
        assertEquals(player, decor.getChildAt(decor.getChildCount() - 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onShowCustomView(new View(activity), () -> hidden[1] = true);
        assertTrue(hidden[1]); // one full-screen view at a time

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(-1, decor.indexOfChild(player));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    private static String playing(VideoActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }
}
