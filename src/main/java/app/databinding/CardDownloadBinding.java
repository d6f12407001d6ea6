/*
 * Binds a McqCurrentAffair item to a share card, writing its title and short description into two
 * text views. The inner layout, share icon and download button are only located by id and passed
 * to the base class. setShareItem stores the item, sets dirty bit 1 and requests a rebind.
 * executeBindings later copies and clears the bits under the object's lock, then writes both texts
 * when the item bit or the full-invalidate bit 2 is set. The constructor maps every view before
 * invalidateAll runs, so the first pass always has its targets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.content.McqCurrentAffair;
import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.VisionDownloadButton;

public class CardDownloadBinding extends ShareCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to their slot in the bindings array;
     * included layouts are null because the card includes none.
     */
    private static final SparseIntArray sViewIdToIndex;

    static {
        sIncludes = null;
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.ll, 3);
        sViewIdToIndex.put(R.id.share, 4);
        sViewIdToIndex.put(R.id.download, 5);
    }

    private final TextView descriptionText;
    private final TextView titleText;
    private long dirtyFlags;

    public CardDownloadBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots in all: mapBindings fills slots 0 to 2 from the views' binding tags and slots
        // 3 to 5 from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewIdToIndex));
    }

    private CardDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0], (VisionDownloadButton) bindings[5], (LinearLayout) bindings[3], (ImageView) bindings[4]);
        // -1 sets every bit, so hasPendingBindings reports true even before invalidateAll narrows
        // the flags to bit 2.
        this.dirtyFlags = -1;
        // Clears the tag that was used to find the view during mapping.
        this.card.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is ever handled
        // here.
        return false;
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
    public void setShareItem(McqCurrentAffair shareItem) {
        this.mShareItem = shareItem;
        synchronized (this) {
            // Set under the lock because executeBindings reads and zeroes the same flags; a set
            // arriving mid-pass leaves a fresh bit and causes another pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String description = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing together means each dirty bit is consumed by exactly one pass.
            this.dirtyFlags = 0;
        }
        McqCurrentAffair affair = this.mShareItem;
        String title = null;
        // Mask 3 means the item changed or everything was invalidated; with a null item both
        // values stay null and both texts are cleared.
        if ((dirtyFlags & 3) != 0 && affair != null) {
            title = affair.getTitle();
            description = affair.getShortDesc();
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
        }
    }
}
