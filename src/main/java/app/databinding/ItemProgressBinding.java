/*
 * Binds an Infographic to a row layout, showing only its title. The card, image, download button,
 * overflow button and progress bar are located and exposed but not written by the binding. setItem
 * stores the model, marks dirty bit 0, notifies listeners and requests a rebind. executeBindings
 * takes and clears the flags under the lock and writes the title. Access to mDirtyFlags is
 * synchronized because setters and the binding pass may run on different threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.infographics.InfographicsCache.InfographicsData;
import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.VisionDownloadButton;

public class ItemProgressBinding extends ItemProgressBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five views are found by ID: card_cover at slot 2, image at 3, download at 4, share at 5,
        // and item_progress_bar at 6. Slots 0 and 1 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_cover, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.download, 4);
        sViewsWithIds.put(R.id.share, 5);
        sViewsWithIds.put(R.id.item_progress_bar, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public ItemProgressBinding(DataBindingComponent bindingComponent, View root) {
        // A 7-slot array, matching the highest ID slot (6) plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, the view with id share, becomes the base moreButton; slot 1 becomes titleText.
        super(bindingComponent, root, 0
                , (CardView) bindings[2]
                , (VisionDownloadButton) bindings[4]
                , (ImageView) bindings[3]
                , (ProgressBar) bindings[6]
                , (ImageButton) bindings[5]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The full-invalidation bit ensures the title is written on the first pass even with no
        // item set.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(InfographicsData.Infographic Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        InfographicsData.Infographic item = mItem;

        // A new item (bit 0) or a full invalidation (bit 1) refreshes the title. For example,
        // after setItem the flags are 2 | 1 = 3, so the title is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the title null, which clears titleText.
                if (item != null) {
                    // read Item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}
