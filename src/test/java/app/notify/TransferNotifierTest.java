package app.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.DownloadFileHelper;
import download.Downloadable;
import in.selmetro.download_upload_manager.DownloadManager2;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TransferNotifierTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    private boolean notified(String title) {
        for (Notification n : shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) return true;
        }
        return false;
    }

    @Test
    public void aDownloadShowsItsNotificationToTheEnd() throws Exception {
        host = new AppHost();
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));

        File file = new DownloadFileHelper(host.app).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_STUDY_MATERIAL, "polity-1.pdf");
        DownloadManager2.instance.download(new Downloadable.DownloadableBuilder(file).asS3().setBucket("standin-resources")
                .setKey("study/gs/polity-1.pdf").setFileType(FileExtension.PDF).setProtection(ProtectionMode.NONE).build());
        assertTrue(host.until(() -> file.exists() && notified("Download complete")));
    }
}
