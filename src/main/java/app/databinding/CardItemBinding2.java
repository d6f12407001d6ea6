/*
 * Binds an Announcement to a card with a title line and a date line. setModel stores the
 * announcement in the model field inherited from CountBinding, sets dirty bit 0x1 and schedules a
 * rebind. executeBindings then copies and clears the bits and writes both texts whenever the model
 * bit or the full-refresh bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import classroom.AnnouncementsResult.Announcement;

public class CardItemBinding2 extends CountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private final TextView subtitleText;
    private final TextView titleText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so all three views are found through their layout tags: slot 0 is
        // the card, slot 1 the title and slot 2 the date line.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone triggers a rebind because executeBindings tests the mask 0x3. The
            // constructor calls this, so the first pass runs even if setModel is never called and
            // leaves both texts empty for a null model.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so edits made to an Announcement after setModel
        // appear only once setModel is called again.
        return false;
    }

    @Override
    public void setModel(Announcement announcement) {
        this.model = announcement;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the model property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock, so a setModel that arrives during the
        // pass schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String AnnouncementdateGetResult = null;
        String AnnouncementaddedKeyGetResult = null;
        Announcement announcement = this.model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (announcement != null) {
                    AnnouncementdateGetResult = announcement.getDate();
                    AnnouncementaddedKeyGetResult = announcement.getTitle();
                }

                // getTitle() goes to titleText and getDate() to subtitleText. A null announcement
                // sets both to null, which shows as empty text.
                TextViewBindingAdapter.setText(this.titleText, AnnouncementaddedKeyGetResult);
                TextViewBindingAdapter.setText(this.subtitleText, AnnouncementdateGetResult);
        }
    }
    /* flag mapping
        flag 0 (0x1L): announcement
        flag 1 (0x2L): null
    flag mapping end*/
}
