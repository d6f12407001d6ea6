/*
 * Groups four fixed integer constants under names for use elsewhere; the class holds no state.
 */
package in.selmetro.mediaplayer;

public final class DrawableIds {

    public static final int iconPrevious = 2131231073;
    public static final int iconPlay = 2131231090;
    public static final int iconNext = 2131231095;
    public static final int iconStop = 2131231098;
}
