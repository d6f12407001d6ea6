/*
 * Holds the views of an image card, including an included child binding in viewAll, and declares
 * the setter through which a subclass receives the LiveSession the card displays.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.LiveSession;

public abstract class CardImageBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BaseImageTextBinding viewAll;
    /**
     * Set by the subclass implementation of setItem and null until that call.
     */
    protected LiveSession mItem;

    protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, ImageView imageView, BaseImageTextBinding viewAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.viewAll = viewAll;
    }

    public abstract void setItem(@Nullable LiveSession item);
}
