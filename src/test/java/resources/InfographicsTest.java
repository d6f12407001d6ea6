/*
 * Robolectric tests of the infographics list, opened from the home screen's drawer on a host from
 * SignedIn.host(). firstDownload waits for the first card's title, then advances the main looper
 * in 200 ms steps until the card's download button shows, since the button appears only after the
 * image has loaded. The tests check that a download is queued with the system DownloadManager at
 * the DownloadFileHelper path and tracked by DownloadManager2 until it ends, that a second tap
 * stops it and broadcasts failure, and that a section tab filters the cards and the share button
 * starts an intent carrying the card's text.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.shows;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.notify.DownloadAction;
import app.notify.StorageType;
import app.storage.DownloadFileHelper;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.infographics.activity.InfographicListActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class InfographicsTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = SignedIn.host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The infographics screen, opened from the home screen's drawer. */
    private InfographicListActivity open() throws Exception {
        AppHost.drawer(host.home(), R.id.infographics);
        return host.opened(InfographicListActivity.class);
    }

    /** The first card's download button, once the card and its image have loaded. */
    private View firstDownload(InfographicListActivity activity) throws Exception {
        assertTrue(host.until(() -> shows(activity.getWindow().getDecorView(), "Economy chart 1")));
        // Child 0 of the recycler is the first laid-out card, which holds the download button.
        View download = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.download);
        // Picasso hands its finished images over in batches, 200 ms apart by the looper clock.
        assertTrue("the image never loaded", host.until(() -> {
            // Advancing the looper clock, not just idling it, lets posts delayed by up to 200 ms
            // run on each poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return download.isShown();
        }));
        return download;
    }

    @Test
    public void anInfographicIsListedAndItsDownloadHandedToTheDownloadManager() throws Exception {
        InfographicListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        firstDownload(activity).performClick();

        ShadowDownloadManager system = shadowOf((DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request reached the system download manager.
        assertEquals(1, system.getRequestCount());
        // getTransferStats yields the ids of the running native transfers; the single id leads to
        // the queued request.
        long[] running = DownloadManager2.INSTANCE.getTransferStats(StorageType.NATIVE);
        assertEquals(1, running.length);
        ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(running[0]));
        assertTrue(request.getUri().toString().endsWith("/infographics/info-201.png"));
        File file = new DownloadFileHelper(host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_INFOGRAPHICS, "info-201.png");
        // The system request must write to the very file DownloadFileHelper assigns to this
        // infographic.
        assertEquals(file.getPath(), request.getDestination().getPath());

        host.systemDownloads();
        // Once the system downloads have been run, DownloadManager2 must end with no running
        // transfers.
        assertTrue(host.until(() -> DownloadManager2.INSTANCE.getTransferStats(StorageType.NATIVE).length == 0));
        // The card of a downloaded infographic offers no download.
        assertTrue(host.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !list.getChildAt(0).findViewById(R.id.download).isShown();
        }));
    }

    @Test
    public void aStoppedDownloadIsAnnouncedAsFailed() throws Exception {
        View download = firstDownload(open());
        List<String> announced = new ArrayList<>();
        // The receiver is registered before any tap, so no broadcast of this download can be
        // missed.
        DownloadManager2.INSTANCE.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getAction());
            }
        });

        download.performClick();
        // A second tap on the running download stops it.
        download.performClick();
        assertTrue(host.until(() -> announced.contains(DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())));
        // A stopped download must never be reported complete, and it leaves no transfer running.
        assertFalse(announced.contains(DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction()));
        assertEquals(0, DownloadManager2.INSTANCE.getTransferStats(StorageType.NATIVE).length);
    }

    @Test
    public void aSectionTabShowsOnlyThatSectionsInfographics() throws Exception {
        InfographicListActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Two section tabs, the first showing the Economy card.
        assertTrue(host.until(() -> tabs.getTabCount() == 2 && shows(screen, "Economy chart 1")));

        tabs.getTabAt(1).select();
        // Filtering is proven by the new section's card showing and the old one's being absent.
        assertTrue(host.until(() -> shows(screen, "Environment chart 1") && !shows(screen, "Economy chart 1")));

        // Its menu button shares it.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.share).performClick();
        // The started activity carries the real share intent in EXTRA_INTENT, whose text names the
        // card's infographic.
        Intent shared = shadowOf(host.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Environment chart 1: an infographic from the Galaxy Classes app.", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
