/*
 * Holds the colorPrimary attribute id as a constant; it has no instances.
 */
package app.core.prefs;

import in.vision.galaxyclasses.app.R;

/**
 * The theme attributes that the base screens resolve.
 */
public final class AttrIds {
    public static final int colorPrimary = R.attr.colorPrimary;

    private AttrIds() {
    }
}
