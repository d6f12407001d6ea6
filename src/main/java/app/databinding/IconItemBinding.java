/*
 * Declares the views of an icon row and keeps the CourseContent.Section it shows; the subclass
 * setter fills mIcon and schedules the rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import api.model.CourseContent;

public abstract class IconItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    /**
     * Protected with no getter here, so only subclasses read it; it stays null until setIcon runs.
     */
    protected CourseContent.Section mIcon;

    protected IconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImage, LinearLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setIcon(@Nullable CourseContent.Section icon);
}
