/*
 * Data binding for one track row. setItem and invalidateAll set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, then writes the
 * track's label, or null when there is no track, to the radio button. Bit 0x1 means the item
 * changed and 0x2 means rebind everything.
 */
package db;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.player.media.Track;

/**
 * Binds a Track's display label to the radio button of the track-list row (layout item_track,
 * whose root is the radio button).
 */
public class ItemTrackBinding extends VideoItemBinding {
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemTrackBinding(DataBindingComponent bindingComponent, View root) {
        // A single binding slot, filled with the root view, which is the radio button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemTrackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RadioButton) bindings[0]);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setItem(Track item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(radioButton, item == null ? null : item.getDisplayLabel());
        }
    }
}
