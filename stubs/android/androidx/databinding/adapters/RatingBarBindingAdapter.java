/*
 * Stand-in for androidx.databinding.adapters.RatingBarBindingAdapter (data-binding adapters
 * library, which no registry serves): the rating setter the bindings call, which leaves an
 * unchanged rating alone.
 */
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {

    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
