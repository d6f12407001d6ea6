/*
 * Robolectric tests of the monthly MCQ list, opened from the home screen's drawer into its
 * fragment container on a host from SignedIn.host(). open() waits until May's entry shows and
 * returns the list, from which one test downloads and shares the first entry's PDF while the other
 * taps download twice and checks that no activity is started.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.shows;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.DownloadFileHelper;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class McqCurrentAffairsTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = SignedIn.host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The monthly MCQs' list, opened from the drawer, once it shows May's. */
    private RecyclerView open() throws Exception {
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.mcq_current_affair);
        View screen = home.findViewById(R.id.fragment);
        assertTrue(host.until(() -> shows(screen, "Monthly MCQs: May 2024")));
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void theMonthlyMcqsAreListedAndOneDownloaded() throws Exception {
        RecyclerView list = open();
        list.getChildAt(0).findViewById(R.id.download).performClick();
        // The expected path comes from DownloadFileHelper, and the test polls until the file
        // exists.
        File file = new DownloadFileHelper(host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_MCQ_CURRENT_AFFAIRS, "mcq-may-2024.pdf");
        assertTrue("not downloaded", host.until(file::exists));
        // ISO-8859-1 maps each byte to one character, so the "%PDF-" header check works on binary
        // content.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        // A tap on its picture shares it.
        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent shared = shadowOf(host.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Practise the month's current affairs MCQs in the Galaxy Classes app.", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRunningDownloadIsStoppedNotShared() throws Exception {
        View download = open().getChildAt(0).findViewById(R.id.download);
        download.performClick();
        // A second tap on the running download stops it.
        download.performClick();
        // getNextStartedActivity returns null when nothing was started, so stopping the running
        // download opens neither a share nor anything else.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
