/*
 * Binds a Section to a card layout by showing the section's name in titleText. setText stores the
 * model in mText, marks dirty bit 0 and requests a rebind. The runtime's later call to
 * executeBindings snapshots and clears the flags under the lock, then writes the name. All access
 * to mDirtyFlags is synchronized because setters and the binding pass may run on different
 * threads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import in.vision.galaxyclasses.app.R;

public class CardSectionNameBinding extends ItemTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the card_section_name view is found by ID, at slot 2, and it is cast to CardView.
        // The other bound views are found by their binding tags.
        sViewsWithIds.put(R.id.card_section_name, 2);
    }

    private final RelativeLayout mboundView0;

    public CardSectionNameBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root RelativeLayout, 1 is the title TextView, and 2 is the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CardSectionNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass runs even before setText is called.
        invalidateAll();
    }
    // bit 0: text changed, bit 1: everything invalidated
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
    public void setText(app.content.Section text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before scheduling the rebind, so observers hear of the new
        // model before the view is refreshed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textSectionName = null;
        app.content.Section text = mText;

        // Either bit 0 (new section) or bit 1 (full invalidation) triggers a refresh. For example,
        // flags 1 → 1 & 3 = 1, so the name is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null section the name stays null, which clears titleText.
                if (text != null) {
                    // read text.sectionName
                    textSectionName = text.getSectionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, textSectionName);
        }
    }
}
