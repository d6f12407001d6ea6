/*
 * DEFAULT_STYLE holds the ID of the LoadingButtonStyle style resource; the class cannot be
 * instantiated.
 */
package res;

import in.vision.galaxyclasses.app.R;

/**
 * The styles that the helper views apply, by the names they use.
 */
public final class StyleIds {
    public static final int DEFAULT_STYLE = R.style.LoadingButtonStyle;

    private StyleIds() {
    }
}
