/*
 * A seek bar bound to a MediaControllerCompat: metadata sets its maximum, and each playback state
 * restarts a tick. The tick estimates the current position from the state's last position, update
 * time and speed, repaints bar and text, and reposts itself every second only while playing. The
 * tracking flag, set through setTracking, freezes the progress while the user drags. Binding a
 * controller always detaches the previous one first, clearing its state and any pending tick.
 */
package in.selmetro.mediaplayer;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

/**
 * A seek bar that follows a media session: its maximum is the playing item's duration (ms), its
 * progress the playback position, moved on once a second while playing and left alone while the
 * user drags it; a drag's end seeks the session there (MediaSeekBarListener). An optional text
 * view shows "position / duration".
 */
public class MediaSeekBar extends AppCompatSeekBar {
    private static final long TICK_MS = 1000L;

    private MediaControllerCompat mediaController;
    private PlaybackStateCompat playbackState;
    private TextView durationText;
    /**
     * While true, showPosition leaves the progress to the user's drag.
     */
    private boolean tracking;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            applyState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            applyMetadata(metadata);
        }
    };

    /**
     * Runs once per state change, then keeps itself going every TICK_MS only while the state is
     * playing; pausing or stopping lets the chain end after one last update.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public MediaSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The bar installs its own change listener at construction.
        super.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
    }

    public void setMediaController(MediaControllerCompat controller) {
        disconnectController();
        if (controller == null) {
            return;
        }
        mediaController = controller;
        controller.registerCallback(controllerCallback);
        // Metadata is applied first, so the position from the state is clamped against the new
        // duration.
        applyMetadata(controller.getMetadata());
        applyState(controller.getPlaybackState());
    }

    public void disconnectController() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        playbackState = null;
        removeCallbacks(tick);
    }

    public void setDurationText(TextView durationText) {
        this.durationText = durationText;
        showText();
    }

    static void setTracking(MediaSeekBar bar, boolean tracking) {
        bar.tracking = tracking;
    }

    static MediaControllerCompat getMediaControllerOf(MediaSeekBar bar) {
        return bar.mediaController;
    }

    private void applyMetadata(MediaMetadataCompat metadata) {
        // Missing metadata gives a maximum of 0, so the bar stays empty until a duration arrives.
        long duration = metadata == null ? 0 : metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        setMax((int) Math.max(duration, 0));
        showText();
    }

    private void applyState(PlaybackStateCompat state) {
        playbackState = state;
        // Removing the pending tick before running it keeps only one repost chain alive.
        removeCallbacks(tick);
        tick.run();
    }

    private void showPosition() {
        if (playbackState == null || tracking) {
            return;
        }
        long position = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Extrapolates while playing: a state at 30000 ms reported 2500 ms ago at speed 1.0
            // shows 32500 ms.
            long elapsed = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            position += (long) (elapsed * playbackState.getPlaybackSpeed());
        }
        // Clamped into 0..max, so an estimate past the end shows a full bar.
        setProgress((int) Math.min(Math.max(position, 0), getMax()));
        showText();
    }

    private void showText() {
        if (durationText != null) {
            durationText.setText(format(getProgress()) + " / " + format(getMax()));
        }
    }

    /**
     * Whole minutes and seconds, with seconds rounded down: 125000 ms gives "2:05".
     */
    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
