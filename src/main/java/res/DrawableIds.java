package res;

import in.vision.galaxyclasses.app.R;

/**
 * The drawables that the helper views show, by the names they use.
 */
public final class DrawableIds {
    public static final int HAND = R.drawable.hand;

    private DrawableIds() {
    }
}
