/*
 * Holds the views of a FeedItem profile card: the card, a divider, a circular avatar, a name label
 * and a view-all layout. The view-all layout is held as a child binding rather than as a View. In
 * ProfileListBinding the subclass registers that child and forwards invalidation, pending checks
 * and binding passes to it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.FeedItem;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for FeedItem cards that embed a nested BaseImageTextBinding.
 */
public abstract class ProfileCardBinding extends ViewDataBinding  {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameView;
    @Nullable
    public final BaseImageTextBinding viewAllLayout;
    @Bindable
    protected FeedItem item;

    protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, View divider, CircleImageView avatarView, TextView nameView, BaseImageTextBinding viewAllLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.divider = divider;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.viewAllLayout = viewAllLayout;
    }

    public abstract void setItem(@Nullable FeedItem item);

}
