/*
 * Binds a ClassroomSection to a card row by copying its section name into titleView, using the
 * item field and views inherited from ImageInfoBinding. A setter call marks dirty bit 0x1 and
 * invalidateAll marks 0x2. The next executeBindings takes and clears those bits under a lock
 * before it writes the text.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import classroom.ClassroomSection;
import in.vision.galaxyclasses.app.R;

public class ItemCardBinding extends ImageInfoBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The container and icon image are found by id into slots 2 and 3; the root card and the
        // title come from binding tags in slots 0 and 1.
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.icon, 3);
    }

    @NonNull
    private final CardView cardView;
    /**
     * All bits are set at first, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.cardView = (CardView) bindings[0];
        // Clears the lookup tags of the two tag-located views once they are captured.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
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
    public void setItem(@Nullable ClassroomSection Item) {
        // Stored in the inherited item field, which executeBindings reads back on the next pass.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ClassroomSection Item = item;
            // Stays null when item is null, and titleView then receives null.
            java.lang.String ItemsectionName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.sectionName
                    ItemsectionName = Item.getSectionName();
                }
        }
        // An invalidateAll alone leaves the flags at 2; 2 & 0x3 is non-zero, so the name is
        // rewritten even without a new item.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, ItemsectionName);
        }
    }
}
