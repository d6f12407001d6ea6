/*
 * Attaches an input filter to an EditText that drops inserted text containing surrogate
 * characters.
 */
package app.util;

import android.text.InputFilter;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class TextFiltersKt {
    /**
     * setFilters replaces every filter already on the field, such as a length limit.
     */
    public static final void addEmojiFilter(EditText $this$addEmojiFilter) {
        Intrinsics.checkNotNullParameter($this$addEmojiFilter, "<this>");
        // Rejects any input that contains surrogate characters
        InputFilter $this$disallowCertainChars$iv = (source, start, end, dest, destStart, destEnd) -> {
            int i = start;
            while (i < end) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    // Returning "" discards the whole inserted chunk. Returning null below keeps
                    // the input unchanged.
                    return "";
                }
                i++;
            }
            return null;
        };
        $this$addEmojiFilter.setFilters(new InputFilter[]{$this$disallowCertainChars$iv});
    }
}
