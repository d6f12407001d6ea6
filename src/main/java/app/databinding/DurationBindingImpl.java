/*
 * Binds one Vod to a duration row: setDuration stores the value and marks it dirty, and the next
 * executeBindings reads its data to fill two text views. Dirty bits live in mDirtyFlags under a
 * lock. Bit 0x1 means the Vod changed and 0x2 is set by invalidateAll, and either one starts the
 * same refresh. The row's views are located once by mapBindings in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import classroom.ClassroomVideoConfig;
import in.vision.galaxyclasses.app.R;

public class DurationBindingImpl extends DurationBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 3 of the bindings array is filled with the view whose id is image; the other slots
        // come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public DurationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the container, 1 the duration text, 2 the title text and 3 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills both text views even if
        // setDuration is never called.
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
        return false;
    }


    @Override
    public void setDuration(@Nullable ClassroomVideoConfig.Vod Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setter that runs afterwards leaves
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ClassroomVideoConfig.Vod Duration = mDuration;
        java.lang.String resourcesGetStringRStringDuration = null;
            ClassroomVideoConfig.Vod.VodData dataVod = null;
            java.lang.String DurationvodscaptionVod = null;
            java.lang.String StringformattedDurationandvodscaptionVod = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Duration != null) {
                    // read Duration.data
                    dataVod = Duration.getData();


                }


                // If Duration or its data is null, the caption stays null and the title becomes
                // the duration string followed by ": null", because Java string concatenation
                // writes null as text.
                if (dataVod != null) {
                    // read vod.captionVod
                    DurationvodscaptionVod = dataVod.getCaption();
                    // read vod.formattedDuration
                    StringformattedDurationandvodscaptionVod = dataVod.getFormattedDuration();
                }
            // read @string/duration + ": " + vod.formattedDuration
            resourcesGetStringRStringDuration = this.titleText.getResources().getString(R.string.duration) + ( ": " + StringformattedDurationandvodscaptionVod);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.durationText, DurationvodscaptionVod);
            TextViewBindingAdapter.setText(this.titleText, resourcesGetStringRStringDuration);
        }
    }
}
