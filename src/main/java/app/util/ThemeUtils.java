/*
 * Reads the primary colour from a context's theme; passing true to resolveAttribute follows
 * references, so value.data holds the final colour int.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import app.core.prefs.AttrIds;

/**
 * Colours read from a screen's theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.colorPrimary, value, true);
        return value.data;
    }
}
