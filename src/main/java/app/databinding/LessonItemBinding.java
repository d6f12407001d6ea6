/*
 * Fills a lesson row from a ClassroomVideo: setLesson stores the video and sets dirty bit 0x1, and
 * executeBindings copies its start date, lecture name and duration into three private text views.
 * The inherited container and titleText are found by view id and receive no data here.
 * invalidateAll sets bit 0x2, and the 0x3 mask lets either bit start the same refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.R;

public class LessonItemBinding extends LessonBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 4);
        // Slots 4 and 5 are matched by id; slots 0 to 3, the root frame and three text views, are
        // found through binding tags.
        sViewsWithIds.put(R.id.lesson, 5);
    }

    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Shows the lesson's start date text and is separate from the inherited titleText, which is
     * not bound.
     */
    @NonNull
    private final TextView titleText2;
    @NonNull
    private final TextView lectureNameText;
    @NonNull
    private final TextView durationText;
    private long mDirtyFlags = -1L;

    public LessonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.lectureNameText = (TextView) bindings[2];
        this.lectureNameText.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.titleText2 = (TextView) bindings[1];
        this.titleText2.setTag(null);
        setRootTag(root);
        // Starts the first pass with every field dirty so the three texts are filled even before
        // setLesson is called.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change inside a ClassroomVideo reaches the views
        // only through another setLesson or invalidateAll.
        return false;
    }


    @Override
    public void setLesson(@Nullable ClassroomVideo Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock keeps a concurrent setLesson from
        // being dropped; its bit survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ClassroomVideo Lesson = mLesson;
            java.lang.String LessonstartDateText = null;
            java.lang.String LessonlectureName = null;
            java.lang.String LessonduratingTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null lesson all three strings stay null, and each text view is set to
                // null.
                if (Lesson != null) {
                    // read Lesson.startDateText
                    LessonstartDateText = Lesson.getStartDateText();
                    // read Lesson.lectureName
                    LessonlectureName = Lesson.getLectureName();
                    // read Lesson.duration
                    LessonduratingTime = Lesson.getDuration();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.lectureNameText, LessonlectureName);
            TextViewBindingAdapter.setText(this.durationText, LessonduratingTime);
            TextViewBindingAdapter.setText(this.titleText2, LessonstartDateText);
        }
    }
}
