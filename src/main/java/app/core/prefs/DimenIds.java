/*
 * Holds one fixed integer dimension resource id as a constant.
 */
package app.core.prefs;

public final class DimenIds {
    public static final int resId = 2131886088;
}
