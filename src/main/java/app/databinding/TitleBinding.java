/*
 * Declares a card with one title text and keeps the String shown in it; subclasses implement
 * setTitle to store it in mTitle and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    /**
     * Null until setTitle is called.
     */
    protected String mTitle;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
    }

    public abstract void setTitle(@Nullable String title);
}
