/*
 * Binds a ClassroomProgram to a card whose title shows the lecture name and whose subtitle shows
 * the day and time range, both read from the program's classInfo. Construction finds the views,
 * then calls invalidateAll, which marks everything dirty and requests a rebind. setItem adds its
 * own dirty bit and also requests a rebind. executeBindings later takes the flags under the lock,
 * clears them, and writes both texts whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomProgram;
import in.vision.galaxyclasses.app.R;

public class ConstraintImageBinding extends ConstraintCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView subtitleView;
    /**
     * Bit 0x1 means a new item and bit 0x2 means invalidate all. The starting value of -1 has
     * every bit set, so the binding counts as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Views found by resource id go into slots 3 and 4 of the five-slot array from
        // mapBindings. Slot 0 is the root card, and slots 1 and 2 are the title and subtitle text
        // views.
        sViewsWithIds.put(R.id.cl_root, 3);
        sViewsWithIds.put(R.id.imageView, 4);
    }

    public ConstraintImageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConstraintImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[1]
        );
        this.cardView = (CardView) bindings[0];
        // Clearing the tag the layout used to mark this view for lookup leaves the view's tag
        // empty for the rest of the app.
        this.cardView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to exactly 0x2 replaces any earlier bits, since a full pass
            // rewrites every bound view anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int localFieldId2) {
        return false;
    }

    @Override
    public void setItem(@Nullable ClassroomProgram item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setItem that arrives during the
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClassroomProgram item_ = this.item;
        java.lang.String classInfoTimeRangeWithDay = null;
        classroom.ClassroomVideo classInfo = null;
        java.lang.String classInfoLectureName = null;
        // Masking with 0x3 lets either a new item or a full invalidation trigger the reads. For
        // example, after construction the flags are 0x2; 0x2 & 0x3 is nonzero, so both texts are
        // written.
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {
                if (item_ != null) {
                    // read item.classInfo
                    classInfo = item_.getClassInfo();
                }
                // A null item leaves classInfo null, and a null classInfo leaves both strings
                // null, so both TextViews are set to null and show nothing.
                if (classInfo != null) {
                    // read item.classInfo.lectureName
                    classInfoLectureName = classInfo.getLectureName();
                    // read item.classInfo.timeRangeWithDay
                    classInfoTimeRangeWithDay = classInfo.getTimeRangeWithDay();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, classInfoTimeRangeWithDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, classInfoLectureName);
        }
    }
}
