/*
 * Playback state changes go out as separate calls, one per event; onSkipped gives both the move in
 * seconds and the resulting position in milliseconds.
 */
package api;

import app.player.media.Track;

/**
 * Playback events the player reports to its host (VisionVideoView.setCallbacks).
 */
public interface VideoCallbacks {
    void onReady();

    void onPlaying();

    void onPaused();

    void onBuffering();

    void onPlaybackEnded();

    /** @param skipSeconds the move in whole seconds, @param positionMs the new position */
    void onSkipped(long skipSeconds, long positionMs);

    void onSpeedChanged(float speed);

    void onTrackChanged(Track track);

    void onWindowModeChanged(ScreenMode mode);
}
