/*
 * Maps the color resource ids for the background, accent and controls overlay into static
 * constants that other code can read.
 */
package in.selmetro.videoview;

public final class ColorRes {
    public static final int backgroundColor;
    public static final int accentColor;
    public static final int overlayColor;

    static {
        backgroundColor = R.color.background;

        accentColor = R.color.accentColor;

        overlayColor = R.color.exoControlsInnerBackground;
    }
}
