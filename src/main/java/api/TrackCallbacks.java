/*
 * Reports settings choices: a chosen Track, or a playback speed as float.
 */
package api;

import app.player.media.Track;

/**
 * Choices made in the settings sheet, answered by the player view.
 */
public interface TrackCallbacks {
    void onTrackSelected(Track track);

    void onSpeedSelected(float speed);
}
