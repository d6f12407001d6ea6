/*
 * Declares the views of a duration row and keeps the ClassroomVideoConfig.Vod it shows. Subclasses
 * implement setDuration to store the value and schedule a rebind. getDuration returns whatever was
 * last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomVideoConfig;

public abstract class DurationBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView durationText;
    /**
     * Null until setDuration is first called, so getDuration can return null.
     */
    protected ClassroomVideoConfig.Vod mDuration;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots a
     * subclass may register.
     */
    protected DurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ImageView imageView, LinearLayout container,
            TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
        this.container = container;
        this.durationText = durationText;
    }

    public abstract void setDuration(@Nullable ClassroomVideoConfig.Vod duration);

    @Nullable
    public ClassroomVideoConfig.Vod getDuration() {
        return mDuration;
    }
}
