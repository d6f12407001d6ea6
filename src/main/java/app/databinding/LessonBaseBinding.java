/*
 * Declares the container and title views of a lesson row and holds the ClassroomVideo bound to it.
 * setLesson is left to subclasses, and getLesson returns the last stored value or null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomVideo;

public abstract class LessonBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    /**
     * Written by the subclass setLesson before it requests a rebind.
     */
    protected ClassroomVideo mLesson;

    protected LessonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setLesson(@Nullable ClassroomVideo lesson);

    @Nullable
    public ClassroomVideo getLesson() {
        return mLesson;
    }
}
