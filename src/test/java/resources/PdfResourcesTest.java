/*
 * Checks the PDF resources screen reached from the home screen's drawer. The screen has two lists:
 * sections, and the chosen section's PDFs. A first click on a PDF row downloads it into the PDF
 * resources folder. Once the download library stops tracking it and the row's progress view is
 * gone, a second click starts a viewer for the file. Clicking the second section row replaces the
 * PDFs shown.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.shows;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import in.selmetro.download_upload_manager.DownloadManager2;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PdfResourcesTest {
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
    public void aSectionsPdfsAreListedAndOneDownloaded() throws Exception {
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.pdf_resources);
        View screen = home.findViewById(R.id.fragment);
        // The section's name and its first PDF together mean both lists have loaded.
        assertTrue(host.until(() -> shows(screen, "Polity") && shows(screen, "Polity notes part 1")));

        RecyclerView list = ((HomeBaseRecyclerView) screen.findViewById(R.id.pdfResourcesRecycler)).getRecyclerView();
        list.getChildAt(0).findViewById(R.id.download).performClick();
        File file = new DownloadFileHelper(host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_PDF_RESOURCES, "notes-301.pdf");
        assertTrue("not downloaded", host.until(file::exists));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // A downloaded PDF opens in a viewer, once its download has ended.
        assertTrue(host.until(() -> DownloadManager2.INSTANCE.getProgressById("301") == null));
        // The row's progress bar gives way to its icon.
        assertTrue(host.until(() -> ((ViewGroup) list.getChildAt(0).findViewById(R.id.download)).getChildAt(1).getVisibility() == View.GONE));
        // getNextStartedActivity pops the record, so this checks the first click only downloaded
        // and started nothing.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        list.getChildAt(0).findViewById(R.id.download).performClick();
        // A one-element array lets the lambda keep the intent it popped, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        assertTrue(host.until(() -> (started[0] = shadowOf(host.app).getNextStartedActivity()) != null));
        Intent view = started[0];
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        RecyclerView sections = ((HomeBaseRecyclerView) screen.findViewById(R.id.pdfCategoriesRecycler)).getRecyclerView();
        // Index 1 is the second section row; its PDFs replace the first section's in the same
        // screen.
        sections.getChildAt(1).performClick();
        assertTrue(host.until(() -> shows(screen, "Geography notes")));
    }
}
