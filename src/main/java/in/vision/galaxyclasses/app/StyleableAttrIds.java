package in.vision.galaxyclasses.app;

/**
 * The styleable attribute arrays that the app's custom views read, by the names they use.
 */
public final class StyleableAttrIds {
    /** Index 0 is suffix, 1 is decimalPlaces. */
    public static final int[] DecimalTextView = R.styleable.DecimalTextView;
}
