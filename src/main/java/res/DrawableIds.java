/*
 * HAND, DOWNLOAD and DOWNLOAD_DONE point at the hand drawable and the two download-button
 * drawables; the class cannot be instantiated.
 */
package res;

import in.vision.galaxyclasses.app.R;

/**
 * The drawables that the helper views show, by the names they use.
 */
public final class DrawableIds {
    public static final int HAND = R.drawable.hand;
    public static final int DOWNLOAD = R.drawable.download_button;
    public static final int DOWNLOAD_DONE = R.drawable.download_button_done;

    private DrawableIds() {
    }
}
