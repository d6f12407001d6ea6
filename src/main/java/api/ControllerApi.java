/*
 * Commands a host gives the player: pause, or set a window mode.
 */
package api;

/**
 * What a host may ask of the player's controller (VisionVideoView.getController()).
 */
public interface ControllerApi {
    void pause();

    void applyWindowMode(ScreenMode mode);
}
