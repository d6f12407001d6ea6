/*
 * Binds a PackageInfo to a row of two text views: the exam type goes to text1 and the package name
 * to text2. setItem stores the model, marks dirty bit 0 and requests a rebind without notifying
 * property listeners. executeBindings snapshots and clears the flags under the lock, then writes
 * both texts. Access to mDirtyFlags is synchronized because setters and the binding pass may run
 * on different threads.
 */
package app.databinding;

import android.view.View;
import android.util.SparseIntArray;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairBinding extends TextPairBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null ID table means every bound view, slots 0 to 2, is located through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout mboundView0;

    public TextPairBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root RelativeLayout, 1 is text2 and 2 is text1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.text1.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text2.setTag(null);
        setRootTag(root);
        // The full-invalidation bit makes the first pass write both texts even before setItem is
        // called.
        invalidateAll();
    }
    // bit 0: item changed, bit 1: everything invalidated
    private long mDirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Flags become 3 after construction plus this call, and the next pass rewrites both views.
     */
    public void setItem(app.model.PackageInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemExamType = null;
        java.lang.String itemPackageName = null;
        app.model.PackageInfo item = mItem;

        // Runs on a new item (bit 0) or a full invalidation (bit 1). For example, flags 2 & 3 = 2,
        // so both texts are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, which clears both text views.
                if (item != null) {
                    // read Item.examType
                    itemExamType = item.getExamType();
                    // read Item.packageName
                    itemPackageName = item.getPackageName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text1, itemExamType);
            TextViewBindingAdapter.setText(this.text2, itemPackageName);
        }
    }
}
