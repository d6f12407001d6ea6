/*
 * Holds the drawable resource ids for the enter-fullscreen and exit-fullscreen icons as static
 * constants.
 */
package in.selmetro.videoview;

public final class DrawableRes {
    public static final int fullscreenIcon;
    public static final int exitFullscreenIcon;

    static {
        fullscreenIcon = R.drawable.baseline_fullscreen_400_24;
        exitFullscreenIcon = R.drawable.baseline_fullscreen_exit_400_24;
    }
}
