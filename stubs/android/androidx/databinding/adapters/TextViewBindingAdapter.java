/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters
 * library, which no registry serves): the text setter the bindings call. Like the library's, it
 * leaves the view alone when the text is unchanged, so the cursor and spans stay put.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(current)
                : text != null && current != null && TextUtils.equals(text.toString(), current.toString())) {
            return;
        }
        view.setText(text);
    }
}
