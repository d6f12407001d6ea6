/*
 * Base binding for a ConstraintLayout card that shows a ClassroomProgram through an image and a
 * title. The subclass passes in the views it finds and implements setItem. getItem returns
 * whatever was last stored in item, which is null until setItem runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomProgram;

public abstract class ConstraintCardBinding extends ViewDataBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected ClassroomProgram item;

    protected ConstraintCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView imageView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setItem(@Nullable ClassroomProgram item);

    @Nullable
    public ClassroomProgram getItem() {
        return item;
    }
}
