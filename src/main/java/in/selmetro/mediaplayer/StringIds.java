/*
 * Groups four fixed integer constants under names for use elsewhere; the class holds no state.
 */
package in.selmetro.mediaplayer;

public final class StringIds {

    public static final int labelPrevious = 2131820876;
    public static final int labelPlay = 2131820899;
    public static final int labelNext = 2131820907;
    public static final int labelStop = 2131820918;

}
