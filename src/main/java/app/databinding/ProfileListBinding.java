/*
 * Binds a FeedItem's title to the name label of a profile card that embeds a view-all layout as a
 * child binding. The child is included under the root and observed as local field 0, so its
 * changes set a dirty bit here. invalidateAll, hasPendingBindings and executeBindings each also
 * reach the child. setItem marks bit 0x2 and requests a rebind, and executeBindings writes the
 * name before running the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.FeedItem;
import de.hdodenhof.circleimageview.CircleImageView;
import in.vision.galaxyclasses.app.R;

public class ProfileListBinding extends ProfileCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the child binding changed, 0x2 a new item and 0x4 invalidate all. The starting
     * value of -1 sets every bit.
     */
    private long mDirtyFlags = -1L;

    static {
        // The table has 6 slots. The include hangs under slot 0 and fills slot 2, which the
        // constructor casts to BaseImageTextBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"view_all_layout"}, new int[] {2}, new int[] {R.layout.view_all_layout});
        sViewsWithIds = new SparseIntArray();
        // Three views are found by id into slots 3 to 5. Slot 0 is the root layout, slot 1 the
        // name label, and slot 2 the included child binding.
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.fade_color, 4);
        sViewsWithIds.put(R.id.image_view, 5);
    }

    public ProfileListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observed slot, which onFieldChange handles as
        // index 0 for the child binding.
        super(bindingComponent, root, 1
            , (CardView) bindings[3], (View) bindings[4], (CircleImageView) bindings[5], (TextView) bindings[1], (BaseImageTextBinding) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        // Registering the child makes this binding its container, so the child's rebind requests
        // go through this binding.
        setContainedBinding(this.viewAllLayout);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
        if (viewAllLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // The child is invalidated first, so its next pass rewrites its views too, and then this
        // binding requests its own rebind.
        viewAllLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewAllLayout((BaseImageTextBinding) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewAllLayout(BaseImageTextBinding ViewAllLayout, int fieldId) {
        // Only field id 0, the whole-object change, sets bit 0x1. Any other id reported by the
        // child returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable FeedItem item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        FeedItem item_ = this.item;
        // The mask 0x6 covers only the item and invalidate-all bits, so a change in the child
        // alone skips the name update. For example, 0x1 & 0x6 is 0.
        final long dirtyFlags_item = dirtyFlags & 0x6L;
        if (dirtyFlags_item != 0) {

                if (item_ != null) {
                    // read item.title
                    itemTitle = item_.getTitle();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemTitle);
        }
        // This call runs on every pass regardless of the flags, letting the child apply any
        // pending bindings of its own.
        ViewDataBinding.executeBindingsOn(viewAllLayout);
    }
}
