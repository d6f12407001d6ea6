/*
 * Binds a ClassroomProgram to a monitor card. It shows the package name as the title, the
 * formatted start date, the program id as text, a status label and an icon. The live flag drives
 * two views together: when live, the status label is visible and the icon is the red monitor
 * drawable; otherwise the label is GONE and the icon is blue. Construction maps eight slots and
 * calls invalidateAll; setItem sets bit 0x1 and requests a rebind. executeBindings reads the item
 * once per pass and writes all five views whenever either dirty bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomProgram;
import in.vision.galaxyclasses.app.R;

public class MonitorCardBinding extends CardItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView titleView2;
    @NonNull
    private final TextView statusView;
    /**
     * Bit 0x1 is a new item and bit 0x2 is invalidate all. The starting value of -1 means the
     * binding has pending work until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The icon frame and the right-hand column are found by id into slots 6 and 7. Slots 0 to
        // 5 come from layout tags, with slot 0 the card root.
        sViewsWithIds.put(R.id.fl_icon, 6);
        sViewsWithIds.put(R.id.ll_right, 7);
    }

    public MonitorCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MonitorCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 feeds the inherited titleView, which receives the package name. Slot 3 is the
        // separate titleView2, which is used for the start date.
        super(bindingComponent, root, 0
            , (CardView) bindings[0], (FrameLayout) bindings[6], (ImageView) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[2]
        );
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.titleView2 = (TextView) bindings[3];
        this.titleView2.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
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
            // OR-ing in 0x1 keeps any invalidate-all bit that is already pending, so both reasons
            // survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClassroomProgram item_ = this.item;
        android.graphics.drawable.Drawable mipmapMonitorTvIdString = null;
        java.lang.String itemTitle = null;
        // These defaults stand when the item is null: id 0 and not live. The subtitle then reads
        // "0", the status label is GONE and the icon is blue.
        int itemIsLiveNowViewVISIBLEViewGONE = 0;
        java.lang.String itemFormattedStartDate = null;
        int itemProgramId = 0;
        java.lang.String javaLangStringItemProgramId = null;
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        boolean itemIsLiveNow = false;
        // Inside this block the program id is turned into decimal text (42 becomes "42"). The live
        // flag picks both the visibility and the drawable. The drawables are loaded through
        // AppCompatResources with the image view's context on each pass that reaches this block.
        if (dirtyFlags_item != 0) {
            if (item_ != null) {
                // read item.programId
                itemProgramId = item_.getProgramId();
                // read item.packageName
                itemTitle = item_.getPackageName();
                // read item.isLiveNow
                itemIsLiveNow = item_.isLiveNow();
                // read item.formattedStartDate
                itemFormattedStartDate = item_.getFormattedStartDate();
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsLiveNow) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // read ("") + (item.programId)
            javaLangStringItemProgramId = ("") + (itemProgramId);


            // read item.isLiveNow ? View.VISIBLE : View.GONE
            itemIsLiveNowViewVISIBLEViewGONE = ((itemIsLiveNow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.isLiveNow ? @drawable/monitor_tv_red : @drawable/monitor_tv_blue
            mipmapMonitorTvIdString = (itemIsLiveNow) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), R.drawable.monitor_tv_red)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), R.drawable.monitor_tv_blue));
        }
        // Every view is written in each case, so switching from live to not live resets the
        // visibility and the icon rather than leaving stale values.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, mipmapMonitorTvIdString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, itemFormattedStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, javaLangStringItemProgramId);
            this.statusView.setVisibility(itemIsLiveNowViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
