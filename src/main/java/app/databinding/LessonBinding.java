/*
 * Fills a lesson row from a ClassroomVideo. Four tagged TextViews receive the start date text,
 * lecture name, time range and duration. A fifth view, found by the lesson id, is handed to the
 * base class as labelText and is not bound here. setModel records the model with dirty bit 1 and
 * invalidateAll sets bit 2. executeBindings snapshots and clears the bits under the lock and
 * writes all four texts whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.R;

public class LessonBinding extends LinearLayoutTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdToIndex;

    static {
        sIncludes = null;
        sViewIdToIndex = new SparseIntArray();
        // Only the lesson view lacks a binding expression, so it alone is looked up by id and
        // placed in slot 5.
        sViewIdToIndex.put(R.id.lesson, 5);
    }

    private long dirtyFlags;
    private final TextView lessonName;
    private final TextView lessonNumber;
    private final TextView lessonSubtitle;
    private final TextView timeRangeText;

    public LessonBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root LinearLayout at 0, the four bound TextViews at 1 to 4 and the lesson
        // view at 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewIdToIndex));
    }

    private LessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[5]);
        // -1 keeps hasPendingBindings true until the first pass consumes the flags.
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.lessonName = (TextView) bindings[1];
        this.lessonName.setTag(null);
        this.lessonSubtitle = (TextView) bindings[2];
        this.lessonSubtitle.setTag(null);
        this.timeRangeText = (TextView) bindings[3];
        this.timeRangeText.setTag(null);
        this.lessonNumber = (TextView) bindings[4];
        this.lessonNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed (local field count 0), so later changes inside it only show
        // after another setModel or invalidateAll.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setModel(ClassroomVideo model) {
        this.model = model;
        synchronized (this) {
            // Guarded by the lock because executeBindings reads and zeroes the flags; a call
            // during a pass sets the bit again and schedules another pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String duration = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClassroomVideo model = this.model;
        String timeRange = null;
        String lectureName = null;
        String startDateText = null;
        // With a null model all four values stay null and every lesson text is cleared.
        if ((dirtyFlags & 3) != 0 && model != null) {
            duration = model.getDuration();
            timeRange = model.getTimeRange();
            startDateText = model.getStartDateText();
            lectureName = model.getLectureName();
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonName, startDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonSubtitle, lectureName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRangeText, timeRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonNumber, duration);
        }
    }
}
