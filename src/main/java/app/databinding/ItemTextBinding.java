/*
 * Declares a card with a single title view and keeps the Section it shows; subclasses implement
 * setText to store it in mText and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.content.Section;

public abstract class ItemTextBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    /**
     * Null until setText is called, and not readable from outside the class hierarchy.
     */
    protected Section mText;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
    }

    public abstract void setText(@Nullable Section text);
}
