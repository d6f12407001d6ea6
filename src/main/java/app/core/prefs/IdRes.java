/*
 * Copies of R.id values under their own constant names, so base screens share one list of view
 * ids; the class has no instances.
 */
package app.core.prefs;

import in.vision.galaxyclasses.app.R;

/**
 * The view ids that the base screens look up in their layouts.
 */
public final class IdRes {
    public static final int appBar = R.id.appBar;
    public static final int toolbar = R.id.toolbar;
    public static final int contentFrame = R.id.contentFrame;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    /**
     * snackbarText maps to snackbar_text, while three other constants keep the underscored
     * resource names.
     */
    public static final int snackbarText = R.id.snackbar_text;
    public static final int calendar = R.id.calendar;
    public static final int calendar_container = R.id.calendar_container;
    public static final int title = R.id.title;
    public static final int arrow = R.id.arrow;
    public static final int ll_title = R.id.ll_title;
    public static final int fragment_container = R.id.fragment_container;

    private IdRes() {
    }
}
