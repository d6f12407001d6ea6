/*
 * Single-method callback receiving the Track of a tapped list row.
 */
package api;

import app.player.media.Track;

/**
 * A row chosen in the settings sheet's track list (VideoListAdapter).
 */
public interface TrackSelectionListener {
    void onTrackSelected(Track track);
}
