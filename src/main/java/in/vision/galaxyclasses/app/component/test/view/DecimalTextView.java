/*
 * Text view that reformats decimal text before showing it, using a decimal-places count and a
 * suffix read from its layout attributes. Text with a '.' either has the suffix stripped, the
 * number rounded to at most two decimals and the suffix put back, or has its number extracted by
 * extractNumber. The text of each setText call is logged before and after formatting.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import in.vision.galaxyclasses.app.StyleableAttrIds;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

public final class DecimalTextView extends TextView {
    /**
     * Per instance, so each DecimalTextView keeps the attributes it was inflated with.
     */
    private int decimalPlaces;
    /**
     * Never null: a missing attribute leaves it empty.
     */
    private String suffix = "";
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public DecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.DecimalTextView, 0, 0);
        try
        {
            // Index 1 of the styleable set is the decimal-places count (default 0) and index 0 is
            // the suffix.
            decimalPlaces = typedArray.getInt(1,0);
            String suffixString = typedArray.getString(0);
            suffix = suffixString != null ? suffixString : "";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            // Recycling in finally returns the TypedArray even when reading throws.
            typedArray.recycle();
        }
    }

    /**
     * Builds a number from the given text. It keeps digits, stops at the first letter or at a
     * second '.', prefixes "0" to a leading '.', and skips any other character. Examples: ".5kg"
     * gives "0.5", "1.2.3" gives "1.2", "-3 m" gives "3".
     */
    final private String extractNumber(CharSequence source) {
        // Counts the dots seen; a second dot ends the number.
        int signUsed = 0;
        String result = "";
        int k = 0;

        for(int length = source.length(); k < length; ++k) {
            if (Character.isDigit(source.charAt(k))) {
                result = result + source.charAt(k);
            } else {
                if (source.charAt(k) == '.') {
                    if (signUsed!= 0) {
                        return result;
                    }

                    // Only a dot at index 0 gets the "0" prefix, so " .5" gives ".5", since the
                    // space is skipped first.
                    if (k == 0) {
                        result = result + "0";
                    }

                    ++signUsed;
                    result = result + source.charAt(k);
                } else {
                    if (Character.isLetter(source.charAt(k))) {
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Null text is ignored and super.setText is not called. Blank text and text without a '.' are
     * shown unchanged.
     */
    @Override
    public  void setText( CharSequence text,  BufferType type) {

        if (text != null) {
            if (!StringsKt.isBlank(text)) {
                Logger.log("Text", " is " + text);
                // Math.max keeps the end index from going negative when the text is shorter than
                // decimalPlaces.
                Logger.log("Substring", " is " + text.subSequence(0, Math.max(0, text.length() - decimalPlaces)).toString());
                CharSequence formatted = text;
                if (StringsKt.contains(formatted, ".", false) ) {

                    String currentSuffix = suffix != null ? suffix : "";
                    // decimalPlaces is used here as the number of trailing characters to cut, so
                    // it must match the suffix length. Example: decimalPlaces 2, suffix "kg", text
                    // "12.500kg" gives "12.500", formatted as "12.5", shown as "12.5kg". A
                    // remainder that is not a number makes parseDouble throw.
                    if (currentSuffix.length() == decimalPlaces) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        String textValue = decimalFormat.format(Double.parseDouble(text.subSequence(0, text.length() - decimalPlaces).toString()));
                        formatted = textValue + currentSuffix;

                    } else {
                        formatted = this.extractNumber(text);
                    }
                }

                Logger.log("FINAL TEXT is ", " is-" + formatted + "-this");
                text = formatted;

            }

            super.setText(text, type);
        }
    }

    /**
     * Has no state or methods; the marker constructor only calls the private one.
     */
    public  static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
