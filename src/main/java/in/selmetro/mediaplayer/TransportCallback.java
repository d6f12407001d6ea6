/*
 * Abstract callback with two required hooks, seeking and receiving playback state, plus optional
 * stop.
 */
package in.selmetro.mediaplayer;

import android.support.v4.media.session.PlaybackStateCompat;

public abstract class TransportCallback {
    public abstract void seekTo(long position);

    public abstract void updatePlaybackState(PlaybackStateCompat playbackStateCompat);

    /**
     * The body is empty, so subclasses override this only when they need it.
     */
    public void onStop() {
    }
}
