/*
 * Stand-in for androidx.databinding.adapters.Converters (data-binding adapters library, which no
 * registry serves): a colour given where a drawable is wanted becomes a ColorDrawable.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
