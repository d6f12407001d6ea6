/*
 * Holds two fixed integer color resource ids as constants.
 */
package app.core.prefs;

public final class ColorIds {
    public static final int resIdFirst = 2131099710;
    public static final int resIdSecond = 2131099872;
}
