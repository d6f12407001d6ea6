/*
 * Holds string resource ids: one taken from the generated R class and four fixed integer values.
 */
package app.core.prefs;

import in.vision.galaxyclasses.app.R;

public final class StringIds {
    public static final int ok = R.string.ok;

    public static final int resIdFirst = 2131820686;
    public static final int resIdSecond = 2131820833;
    public static final int resIdThird = 2131820877;
    public static final int resIdFourth = 2131820947;
}
