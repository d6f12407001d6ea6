/*
 * A single constant: tabLayout points at the menu pager's tab layout resource.
 */
package res;

import in.vision.galaxyclasses.app.R;

/**
 * The layouts that the helper views inflate, by the names they use.
 */
public final class LayoutIds {
    public static final int tabLayout = R.layout.menu_pager_tabs;

    private LayoutIds() {
    }
}
