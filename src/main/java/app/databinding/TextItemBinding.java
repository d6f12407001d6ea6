/*
 * Binds a CurrentAffair to a simple text row: the inherited textView shows the title and textView2
 * shows the cleaned long description. No views are looked up by id, so all three slots come from
 * layout tags, with slot 0 the root and slot 1 handed to BaseTextBinding. setItem sets bit 0x1 and
 * requests a rebind. executeBindings clears the flags under the lock and writes both texts when
 * the item bit or the invalidate-all bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.CurrentAffair;

public class TextItemBinding extends BaseTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView textView2;
    /**
     * Bit 0x1 is a new item and bit 0x2 is invalidate all. The starting value of -1 makes the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // With a null id table, mapBindings fills slots only from the layout's own tags.
        sViewsWithIds = null;
    }

    public TextItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView2 = (TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView.setTag(null);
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
    public void setItem(@Nullable CurrentAffair item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means any setItem during the pass sets
            // a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CurrentAffair item_ = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemCleanLongDesc = null;
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {



                // A null item leaves the title and the description null, so both text views are
                // cleared.
                if (item_ != null) {
                    // read item.title
                    itemTitle = item_.getTitle();
                    // read item.cleanLongDesc
                    itemCleanLongDesc = item_.getCleanLongDesc();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, itemCleanLongDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemTitle);
        }
    }
}
