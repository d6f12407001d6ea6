/*
 * Text view that sets its text size from the text length before each setText call. Lengths 1–24,
 * 25–28, 29–32 and 33–36 get the very high, high, medium and low size resources. Any other length,
 * including null, empty or over 36, gets the very low size. Example: a 30-character text gets the
 * medium size.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import kotlin.ranges.IntRange;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger;

public final class DynamicTextSizeTextView extends TextView {


    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DynamicTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text gives a null length, which falls through to the last branch.
        Integer textLength = (text == null)?null : text.length();
        int textSize = 0;

        if(textLength != null && new IntRange(1, 24).contains(textLength.intValue()))
            textSize = this.getContext().getResources().getInteger(R.integer.dynamic_textsize_very_high_size);
        else if(textLength != null && new IntRange(25, 28).contains(textLength.intValue()))
            textSize = this.getContext().getResources().getInteger(R.integer.dynamic_textsize_high_size);
        else if(textLength != null && new IntRange(29, 32).contains(textLength.intValue()))
            textSize = this.getContext().getResources().getInteger(R.integer.dynamic_textsize_medium_size);
        else if(textLength != null && new IntRange(33, 36).contains(textLength.intValue()))
            textSize = this.getContext().getResources().getInteger(R.integer.dynamic_textsize_low_size);
        else
            textSize = this.getContext().getResources().getInteger(R.integer.dynamic_textsize_very_low_size);

        // The int setTextSize overload takes the value in scaled pixels, while the logged
        // getTextSize is in pixels.
        this.setTextSize(textSize);
        Logger.log("Dynamic text", "Size is " + this.getTextSize() + "; Text - " + text);
        super.setText(text ,type);
    }
}
