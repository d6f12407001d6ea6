/*
 * Exactly two values: the player is either windowed or full screen.
 */
package api;

/**
 * How the player is shown: in its place in the layout, or over the whole screen.
 */
public enum ScreenMode {
    WINDOWED,
    FULL_SCREEN
}
