/*
 * Shows a PackageDetailItem's title, size and percent in three text views inside a download card.
 * It also finds buttons and progress bars for the base class, but nothing here writes to them.
 * Construction maps nine view slots, clears their lookup tags and calls invalidateAll; setItem
 * marks bit 0x1 and requests a rebind. executeBindings takes and clears the dirty flags under the
 * lock, then refreshes all three texts if either the item bit or the invalidate-all bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.course.PackageDetailItem;
import in.vision.galaxyclasses.app.R;

public class DownloadProgressBinding extends DownloadControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView titleView2;
    @NonNull
    private final TextView sizeView;
    @NonNull
    private final TextView percentView;
    /**
     * Bit 0x1 records a new item and bit 0x2 a full invalidation. The starting value of -1 sets
     * every bit, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The five views found by resource id fill slots 4 to 8. Slot 0 is the card root, and
        // slots 1 to 3 are the title, size and percent text views.
        sViewsWithIds.put(R.id.download, 4);
        sViewsWithIds.put(R.id.frame_layout_stop, 5);
        sViewsWithIds.put(R.id.stop, 6);
        sViewsWithIds.put(R.id.progress_indeterminate, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }

    public DownloadProgressBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DownloadProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0], (ImageButton) bindings[4], (FrameLayout) bindings[5], (ProgressBar) bindings[8], (ProgressBar) bindings[7], (ImageButton) bindings[6]
        );
        this.cardView.setTag(null);
        this.titleView2 = (TextView) bindings[1];
        this.titleView2.setTag(null);
        this.sizeView = (TextView) bindings[2];
        this.sizeView.setTag(null);
        this.percentView = (TextView) bindings[3];
        this.percentView.setTag(null);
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
    public void setItem(@Nullable PackageDetailItem item) {
        // The item is stored before the flag is set, so a pass that later sees the flag under the
        // same lock also reads the new item.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means changes made during this pass
        // set new bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PackageDetailItem item_ = this.item;
        java.lang.String itemTitle = null;
        java.lang.String javaLangStringItemPercent = null;
        java.lang.String itemSize = null;
        java.lang.Integer itemPercent = null;
        // Either bit in 0x3 selects the update. For example, construction leaves 0x2 and setItem
        // adds 0x1; either value masks to nonzero and rewrites all three texts.
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {

                if (item_ != null) {
                    // read item.title
                    itemTitle = item_.getTitle();
                    // read item.percent
                    itemPercent = item_.getPercent();
                    // read item.size
                    itemSize = item_.getSize();
                }


                // percent is a boxed Integer, so a missing value stays null instead of becoming
                // text. For example, 45 becomes "45", while a null item or a null percent leaves
                // the percent view empty.
                if (itemPercent != null) {
                    // read item.percent.toString()
                    javaLangStringItemPercent = itemPercent.toString();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, itemSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentView, javaLangStringItemPercent);
        }
    }

}
