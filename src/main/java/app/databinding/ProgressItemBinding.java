/*
 * Binds a ResourceDetail to a progress row: the date goes into titleView, the formatted long
 * description into descriptionText and the title into nameText. Construction maps seven slots,
 * clears the lookup tags and calls invalidateAll. setItem sets bit 0x1 and requests a rebind.
 * executeBindings clears the flags under the lock and writes all three texts when the item bit or
 * the invalidate-all bit is set; it never touches the image or the progress bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.ResourceDetail;
import in.vision.galaxyclasses.app.R;

public class ProgressItemBinding extends BaseProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 is a new item and bit 0x2 is invalidate all. The starting value of -1 makes the
     * binding pending from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The item layout, the image and the progress bar are found by id into slots 4 to 6. Slot
        // 0 is the root LinearLayout, and slots 1 to 3 are the three text views.
        sViewsWithIds.put(R.id.item, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.item_progress_bar, 6);
    }

    public ProgressItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching BaseProgressBinding constructor parameter,
        // so the slot order here decides which view each inherited field receives.
        super(bindingComponent, root, 0
            , (TextView) bindings[1], (ImageView) bindings[5], (LinearLayout) bindings[4], (ProgressBar) bindings[6], (TextView) bindings[3], (TextView) bindings[2]
        );
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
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
    public void setItem(@Nullable ResourceDetail item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock lets a setItem made mid-pass schedule a new
        // pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResourceDetail item_ = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemDesc = null;
        java.lang.String itemName = null;
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {



                // With a null item all three strings stay null and every text is cleared. A
                // non-null item with a null date clears only titleView.
                if (item_ != null) {
                    // read item.date
                    itemTitle = item_.getDate();
                    // read item.formattedLongDesc
                    itemDesc = item_.getFormattedLongDesc();
                    // read item.title
                    itemName = item_.getTitle();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
}
