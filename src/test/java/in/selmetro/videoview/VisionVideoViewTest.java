/*
 * Checks that taps on the custom video view's controls reach its player. The view plays a
 * two-segment HLS playlist of silent MP3 files written to a temporary folder. After the player
 * reports STATE_READY, the play/pause control toggles playWhenReady and the forward control moves
 * the position by about ten seconds. A press on the speed bar in the settings sheet sets the
 * playback speed to 1.5.
 */
package in.selmetro.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.selmetro.videoview.example.ExampleVisionVideoViewActivity;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VisionVideoViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playPauseSeekAndSpeedTapsReachThePlayer() throws Exception {
        ExampleVisionVideoViewActivity activity =
                Robolectric.buildActivity(ExampleVisionVideoViewActivity.class).setup().get();
        VisionVideoView videoView = activity.findViewById(R.id.myCustomView);
        // The playlist is given as a file URI built from its absolute path.
        videoView.setSourceUrl("file://" + silentStream(2).getAbsolutePath());
        Player player = ((StyledPlayerView) videoView.findViewById(R.id.video_view)).getPlayer();
        // Every control check needs a prepared player, so the test first waits for STATE_READY.
        assertTrue(AppHost.untilPlayed(() -> player.getPlaybackState() == Player.STATE_READY));

        videoView.findViewById(R.id.exo_play_pause).performClick();
        // The player starts with playWhenReady true, so the first click pauses and the second
        // resumes.
        assertFalse(player.getPlayWhenReady());
        videoView.findViewById(R.id.exo_play_pause).performClick();
        assertTrue(player.getPlayWhenReady());

        long before = player.getCurrentPosition();
        videoView.findViewById(R.id.forward).performClick();
        // Forward must add 10,000 ms, within 500 ms either way for the time that passes while
        // playing; the two segments last about 20 s, so the jump stays inside the stream.
        assertEquals(before + 10_000, player.getCurrentPosition(), 500);

        videoView.findViewById(R.id.settings).performClick();
        // The sheet is shown through the main looper, so idling it makes the sheet the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View speedBar = sheet.findViewById(R.id.seek_bar);
        // 15 of 20 steps up the bar: speed 1.5
        float y = speedBar.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough for the bar to set the speed; no move or up event
        // follows.
        speedBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, y, 0));
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0.001f);
    }


    /** An HLS playlist of ten-second MP3 segments of silence (frames of zeros after their headers). */
    private File silentStream(int segments) throws IOException {
        // The header marks a complete on-demand playlist whose segments last at most 10 s.
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 26 ms
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        // With 383 frames of 26 ms each, a segment lasts about 9.96 s, which matches the 10.0
        // listed for it.
        for (int i = 0; i < segments; i++) {
            try (FileOutputStream out = new FileOutputStream(folder.newFile("s" + i + ".mp3"))) {
                for (int f = 0; f < 383; f++) {
                    out.write(frame);
                }
            }
            // Segment names are relative, so they resolve against the playlist's own folder, where
            // they were written.
            playlist.append("#EXTINF:10.0,\ns").append(i).append(".mp3\n");
        }
        File file = folder.newFile("stream.m3u8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ENDLIST is appended only after all segments are listed; the text is plain ASCII, so
            // the default charset is enough.
            out.write(playlist.append("#EXT-X-ENDLIST\n").toString().getBytes());
        }
        return file;
    }
}
