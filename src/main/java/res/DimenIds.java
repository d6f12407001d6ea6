/*
 * Constants that give dimension resource IDs the names the reading code expects, so that code
 * refers to this class instead of to R directly. Each value is only the ID; the actual size is
 * read at run time through Resources.
 */
package res;

import in.vision.galaxyclasses.app.R;

/**
 * The dimension resources that app.util.DimenCache and the helper views read, by the names they use.
 */
public final class DimenIds {
    /**
     * dimenOffset1 through dimenOffset27 each hold the ID of the resource with the same name;
     * renaming one means changing the field and every reader of it.
     */
    public static final int dimenOffset1 = R.dimen.dimenOffset1;
    public static final int dimenOffset2 = R.dimen.dimenOffset2;
    public static final int dimenOffset3 = R.dimen.dimenOffset3;
    public static final int dimenOffset4 = R.dimen.dimenOffset4;
    public static final int dimenOffset5 = R.dimen.dimenOffset5;
    public static final int dimenOffset6 = R.dimen.dimenOffset6;
    public static final int dimenOffset7 = R.dimen.dimenOffset7;
    public static final int dimenOffset8 = R.dimen.dimenOffset8;
    public static final int dimenOffset9 = R.dimen.dimenOffset9;
    public static final int dimenOffset10 = R.dimen.dimenOffset10;
    public static final int dimenOffset11 = R.dimen.dimenOffset11;
    public static final int dimenOffset12 = R.dimen.dimenOffset12;
    public static final int dimenOffset13 = R.dimen.dimenOffset13;
    public static final int dimenOffset14 = R.dimen.dimenOffset14;
    public static final int dimenOffset15 = R.dimen.dimenOffset15;
    public static final int dimenOffset16 = R.dimen.dimenOffset16;
    public static final int dimenOffset17 = R.dimen.dimenOffset17;
    public static final int dimenOffset18 = R.dimen.dimenOffset18;
    public static final int dimenOffset19 = R.dimen.dimenOffset19;
    public static final int dimenOffset20 = R.dimen.dimenOffset20;
    public static final int dimenOffset21 = R.dimen.dimenOffset21;
    public static final int dimenOffset22 = R.dimen.dimenOffset22;
    public static final int dimenOffset23 = R.dimen.dimenOffset23;
    public static final int dimenOffset24 = R.dimen.dimenOffset24;
    public static final int dimenOffset25 = R.dimen.dimenOffset25;
    public static final int dimenOffset26 = R.dimen.dimenOffset26;
    public static final int dimenOffset27 = R.dimen.dimenOffset27;

    /**
     * From here the field names differ from the resource names: ICON_SIZE, for example, points at
     * cool_input_icon_size, and menu_item_width is read as defaultItemWidth.
     */
    public static final int ICON_SIZE = R.dimen.cool_input_icon_size;
    public static final int defaultItemWidth = R.dimen.menu_item_width;
    public static final int viewPagerHeight = R.dimen.menu_pager_height;
    public static final int ICON_MARGIN = R.dimen.cool_input_icon_margin;
    public static final int PROGRESS_HEIGHT = R.dimen.loading_button_progress_height;

    /**
     * The private constructor keeps the class from being instantiated; it holds only constants.
     */
    private DimenIds() {
    }
}
