/*
 * Holds one fixed integer drawable resource id as a constant.
 */
package app.core.prefs;

public final class DrawableIds {
    public static final int resId = 2130968742;
}
