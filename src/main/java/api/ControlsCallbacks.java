/*
 * Each method stands for one control tap; seeking is given in whole seconds, not milliseconds.
 */
package api;

/**
 * Taps on the player's controls (PlaybackControls), answered by the player view.
 */
public interface ControlsCallbacks {
    /** @param playing whether the video played when the button was tapped */
    void onPlayPause(boolean playing);

    void onSeekBy(long seconds);

    void onSettingsClicked();

    void onLiveClicked();

    /** @return the mode now in force */
    ScreenMode toggleWindowMode();
}
