/*
 * Holds three fixed integer layout resource ids as constants.
 */
package app.core.prefs;

public final class LayoutIds {
    public static final int resIdFirst = 2131558432;
    public static final int resIdSecond = 2131558453;
    public static final int resIdThird = 2131558454;
}
