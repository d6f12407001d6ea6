/*
 * Turns seek-bar drags into media seeks. When a touch starts, it marks the owning MediaSeekBar as
 * tracking. When the touch ends, it reads that bar's progress and passes it to seekTo on the bar's
 * media controller, if both the controller and its transport controls exist. It then clears the
 * tracking flag. Progress changes during a drag only get a null check, so a seek happens only on
 * release.
 */
package in.selmetro.mediaplayer;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaSeekBar mediaSeekBar;

    MediaSeekBarListener(MediaSeekBar mediaSeekBar) {
        this.mediaSeekBar = mediaSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        MediaSeekBar.setTracking(this.mediaSeekBar, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        MediaControllerCompat mediaController = MediaSeekBar.getMediaControllerOf(this.mediaSeekBar);
        if (mediaController != null) {
            MediaControllerCompat.TransportControls transportControls = mediaController.getTransportControls();
            if (transportControls != null) {
                // The int progress is widened to the long position that seekTo expects.
                transportControls.seekTo(this.mediaSeekBar.getProgress());
            }
        }
        // The flag is cleared even when no controller is attached, so the bar never stays marked
        // as tracking.
        MediaSeekBar.setTracking(this.mediaSeekBar, false);
    }
}
