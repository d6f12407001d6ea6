/*
 * Holds the DialogTheme style id as a constant; it has no instances.
 */
package app.core.prefs;

import in.vision.galaxyclasses.app.R;

/**
 * The styles that the base screens apply.
 */
public final class StyleIds {
    public static final int DialogTheme = R.style.DialogTheme;

    private StyleIds() {
    }
}
