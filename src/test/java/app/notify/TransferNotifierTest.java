/*
 * Drives the app under Robolectric from sign-in to a study-material download. The test checks that
 * the file appears in the download folder and that a notification with the text "Download
 * complete" is posted.
 */
package app.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.DownloadFileHelper;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.component.resource.study.material.StudyMaterialListActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TransferNotifierTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    private boolean notified(String title) {
        // Robolectric's shadow NotificationManager lists every notification posted in the test.
        // Each one is matched on its EXTRA_TEXT.
        for (Notification n : shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) return true;
        }
        return false;
    }

    @Test
    public void aDownloadShowsItsNotificationToTheEnd() throws Exception {
        // The host is built inside the test, and stop runs after it.
        host = new AppHost();
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));

        // A study-material item's download button, reached from the drawer.
        HomeScreen home = host.home();
        AppHost.drawer(home, R.id.study_material);
        host.tap(home.findViewById(R.id.fragment), "General Studies Foundation");
        // Robolectric does not start activities by itself, so the activity is built from the
        // intent that the tap started.
        StudyMaterialListActivity material = Robolectric.buildActivity(StudyMaterialListActivity.class, host.nextStarted()).setup().get();
        View screen = material.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits until the first item's title is on
        // screen before clicking.
        assertTrue(host.until(() -> AppHost.shows(screen, "Indian Polity - Chapter 1")));
        RecyclerView list = ((HomeBaseRecyclerView) material.findViewById(R.id.recycler_view)).getRecyclerView();
        // Clicks the download button of the first row, the item checked above.
        list.getChildAt(0).findViewById(R.id.download).performClick();

        // The expected path is the study-material folder plus the item title with ".pdf".
        File file = new DownloadFileHelper(host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_STUDY_MATERIAL, "Indian Polity - Chapter 1.pdf");
        // Both the file and the notification must be present together before the test passes.
        assertTrue(host.until(() -> file.exists() && notified("Download complete")));
    }
}
