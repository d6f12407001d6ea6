/*
 * Binds an OptionAdapter Option to a card showing the option's icon and title. It extends
 * SelectableItemBinding and passes the LinearLayout it finds up as rootLayout, while keeping the
 * card, image and title views private here. setItem stores the option, sets bit 0x1 and requests a
 * rebind. executeBindings then copies the icon into the ImageView and the title into the TextView
 * whenever the item bit or the invalidate-all bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.classroom.ui.OptionAdapter.Option;
import in.vision.galaxyclasses.app.R;

public class ImageCardBinding extends SelectableItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;
    /**
     * Bit 0x1 marks a new option and bit 0x2 a full invalidation. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the LinearLayout is found by id, and it lands in slot 3. Slots 0 to 2 hold the
        // card, image and title, located through layout tags.
        sViewsWithIds.put(R.id.item, 3);
    }

    public ImageCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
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
        // The local field count of 0 registers no observed fields, so there is nothing to react to
        // here; every change arrives through setItem.
        return false;
    }

    @Override
    public void setItem(@Nullable Option item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags under the lock lets a concurrent setItem schedule a
        // new pass rather than be cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Option item_ = this.item;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemIcon = null;
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {


                // With a null option both locals stay null, so the image is cleared and the title
                // is blanked.
                if (item_ != null) {
                    // read item.title
                    itemTitle = item_.getTitle();
                    // read item.icon
                    itemIcon = item_.getIcon();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
