/*
 * Lists ClassroomVideo lessons with a numbered label and reports a tapped lesson to a
 * ChangeListener. Each bind stores the video as the row binding's model and sets the label from
 * the row position. The click listener is set once per holder and reads the model back at tap
 * time, so a recycled row reports the lesson it currently shows.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import callback.ChangeListener;

import app.databinding.LinearLayoutTextBinding;

import kotlin.jvm.internal.Intrinsics;

import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.R;

import base.BaseAdapter;

import org.jetbrains.annotations.NotNull;

public final class LessonAdapter extends BaseAdapter<LessonAdapter.LessonViewHolder> {

    /**
     * Indexed directly by adapter position; getItemCount returns its length, so binds stay in
     * range.
     */
    private ClassroomVideo[] lessons;

    private final ChangeListener callbacks;

    public LessonAdapter(@NotNull ClassroomVideo[] _list, @NotNull ChangeListener _callbacks) {
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
        lessons = _list;
        callbacks = _callbacks;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.lessons.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull LessonViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "p0");
        ClassroomVideo classroomVideo = this.lessons[i];
        holder.getBinding().setModel(classroomVideo);
        // Numbers are one-based and come from the position, not from the video: position 0 shows
        // "Lesson 1" and position 4 shows "Lesson 5", so reordering the array renumbers the rows.
        holder.getBinding().labelText.setText(Intrinsics.stringPlus("Lesson ", i + 1));
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public LessonViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");
        // The cast below requires this layout to produce a LinearLayoutTextBinding, or it throws
        // ClassCastException.
        final ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_my_schedule_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            Lay…list, p0, false\n        )");
        return new LessonViewHolder((LinearLayoutTextBinding) inflate);
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's listener through
     * LessonAdapter.this.
     */
    public final class LessonViewHolder extends BaseAdapter.BaseViewHolder {
        @NotNull
        private final LinearLayoutTextBinding binding;

        public LessonViewHolder(@NotNull LinearLayoutTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;

            // Set once when the holder is created, not on each bind, because the handler reads the
            // current model instead of capturing a video.
            binding.container.setOnClickListener(v -> onItemClick(
                    LessonViewHolder.this, LessonAdapter.this, v
            ));
        }

        private final void onItemClick(LessonViewHolder lessonViewHolder, LessonAdapter lessonAdapter, View view) {
            Intrinsics.checkNotNullParameter(lessonViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(lessonAdapter, "this$1");
            // The model is null until the first bind, so a tap on an unbound row is ignored.
            ClassroomVideo classroomVideo = lessonViewHolder.binding.getModel();
            if (classroomVideo != null) {
                getCallbacks(lessonAdapter).onChange(classroomVideo);
            }
        }

        @NotNull
        public final LinearLayoutTextBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Static accessor that lets the inner holder read the private callbacks field.
     */
    public static final /* synthetic */ ChangeListener getCallbacks(LessonAdapter $this) {
        return $this.callbacks;
    }

}
