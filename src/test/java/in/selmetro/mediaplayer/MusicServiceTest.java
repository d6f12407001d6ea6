/*
 * Runs the music service's media session through a compat media controller and checks each
 * transport command. Two queue items point at generated MP3 files of silence. Play, pause, skip
 * and stop each wait through AppHost.untilPlayed for the playback state they should reach. After
 * play and after skip, the title in the service's notification names the current item.
 */
package in.selmetro.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;
import start.MediaSessions;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void transportControlsPlayPauseSkipAndStop() throws Exception {
        // The host carries the controller's commands to the session, as the system's media-session service does.
        MusicService service = MediaSessions.bindMusicService(RuntimeEnvironment.getApplication());
        // The controller is built on the session token the service exposes, so its commands reach
        // that service's session.
        MediaControllerCompat controller = new MediaControllerCompat(service, service.getSessionToken());
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        controller.addQueueItem(item("1", "Morning news"));
        // Items are queued in this order, so play starts "Morning news" and skipToNext moves to
        // "Evening news".
        controller.addQueueItem(item("2", "Evening news"));

        controls.play();
        assertTrue(AppHost.untilPlayed(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING));
        // The first play makes the service post a foreground notification, whose title is the
        // current item's.
        assertEquals("Morning news", title(shadowOf(service).getLastForegroundNotification()));

        controls.pause();
        assertTrue(AppHost.untilPlayed(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED));

        controls.skipToNext();
        assertTrue(AppHost.untilPlayed(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING));
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the skip, the title is read from the notification manager under id 412 rather than
        // from the foreground record.
        assertEquals("Evening news", title(shadowOf(notifications).getNotification(412)));

        controls.stop();
        // Stop is expected to report STATE_PAUSED, not STATE_STOPPED.
        assertTrue(AppHost.untilPlayed(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED));
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the string "null", so the assertion fails on a
        // wrong value instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static int state(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        // Before any state is set, the controller can return null; that maps to STATE_NONE so the
        // polled conditions never throw.
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    /**
     * The id also names the file, so "1" becomes "1.mp3"; ids must differ because each file is
     * created fresh.
     */
    private MediaDescriptionCompat item(String id, String title) throws IOException {
        return new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title)
                .setMediaUri(Uri.fromFile(silence(id + ".mp3"))).build();
    }

    /** Ten seconds of MP3 frames of zeros after their headers (MPEG-1 layer III, 128 kbit/s). */
    private File silence(String name) throws IOException {
        // Only the first three bytes are set; the other 414 stay zero.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        // TemporaryFolder.newFile throws if the name already exists in the folder, so each call
        // needs a new name.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 383 copies of the same frame make up the whole file.
            for (int f = 0; f < 383; f++) {
                out.write(frame);
            }
        }
        return file;
    }

}
