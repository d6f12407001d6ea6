/*
 * Names the custom views' attribute arrays, so code reads layout attributes through this class
 * rather than R.styleable.
 */
package in.vision.galaxyclasses.app;

/**
 * The attribute sets that the app's custom views read from their layouts, by the names they use.
 */
public final class StyleableAttrIds {
    public static final int[] radialGradientView = R.styleable.RadialGradientView;
    /** Index 0 is suffix, 1 is decimalPlaces. */
    public static final int[] DecimalTextView = R.styleable.DecimalTextView;

    private StyleableAttrIds() {
    }
}
