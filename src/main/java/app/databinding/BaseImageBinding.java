/*
 * Abstract data-binding base for a layout with one ImageView bound to a NotificationItem; the
 * constructor stores the view and a subclass implements setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.NotificationItem;

public abstract class BaseImageBinding extends ViewDataBinding {

    public final ImageView imageView;
    /**
     * Null until setItem assigns it.
     */
    @Nullable
    protected NotificationItem item;

    protected BaseImageBinding(Object bindingComponent, View root, int localFieldCount,
                               ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setItem(@Nullable NotificationItem item);

}
