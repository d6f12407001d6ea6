/*
 * Static helpers that install character filters on EditText fields.
 */
package in.selmetro.helper.ui;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input filters for the helper views.
 */
public final class TextFilters {
    private TextFilters() {
    }

    /** Lets only letters and spaces into the field; anything else typed or pasted is dropped. */
    public static void setLettersOnlyFilter(EditText editText) {
        // setFilters replaces every filter the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, destStart, destEnd) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetter(c) || c == ' ') {
                    kept.append(c);
                }
            }
            // Returning null keeps the input as typed; otherwise the kept characters replace it,
            // so pasting "ab1 c" inserts "ab c".
            return kept.length() == end - start ? null : kept;
        }});
    }
}
