/*
 * Binds only a heading string into a card that also holds a RecyclerView; the list is located by
 * id and handed to the base class, with no data bound here. setTitle stores the string, sets dirty
 * bit 1 and requests a rebind. executeBindings writes the string to the heading when bit 1 or the
 * full-invalidate bit 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import in.vision.galaxyclasses.app.R;

public class RecyclerCardBinding extends RecyclerSectionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdToIndex;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewIdToIndex = new SparseIntArray();
        // The recycler view has no binding expression, so it is found by id and placed in slot 2;
        // the card and heading come from tags as slots 0 and 1.
        sViewIdToIndex.put(R.id.recycler_view, 2);
    }

    public RecyclerCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewIdToIndex));
    }

    private RecyclerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0], (RecyclerView) bindings[2], (TextView) bindings[1]);
        // -1 marks everything dirty until invalidateAll narrows the flags to bit 2 and schedules
        // the first pass.
        this.dirtyFlags = -1;
        this.card.setTag(null);
        this.heading.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so notifications are never handled.
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock means a setTitle arriving mid-pass sets a fresh
            // bit and causes another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        String title = this.mTitle;
        // A null title clears the heading text.
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heading, title);
        }
    }
}
