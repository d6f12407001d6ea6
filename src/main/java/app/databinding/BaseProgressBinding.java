/*
 * Abstract data-binding base for a layout bound to a ResourceDetail. It exposes a title, an image,
 * a progress bar, description and name texts, and a content LinearLayout, and leaves setItem to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.ResourceDetail;

public abstract class BaseProgressBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final TextView nameText;
    public final LinearLayout contentLayout;
    @Nullable
    protected ResourceDetail item;

    /**
     * The image argument is named moreMenu but is stored in imageView, and contentLayout comes
     * before progressBar here. Callers must follow this signature rather than the field order.
     */
    protected BaseProgressBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView titleView, ImageView moreMenu, LinearLayout contentLayout,
                                  ProgressBar progressBar, TextView descriptionText,
                                  TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = moreMenu;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
    }

    public abstract void setItem(@Nullable ResourceDetail item);

}
