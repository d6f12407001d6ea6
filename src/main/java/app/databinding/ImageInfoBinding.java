/*
 * Base binding for a row that shows a ClassroomSection as an image and a title inside a
 * LinearLayout. A subclass supplies the views it finds and implements setItem. getItem returns the
 * last stored section, or null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomSection;

public abstract class ImageInfoBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected ClassroomSection item;

    protected ImageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, LinearLayout rootLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public abstract void setItem(@Nullable ClassroomSection item);

    @Nullable
    public ClassroomSection getItem() {
        return item;
    }
}
