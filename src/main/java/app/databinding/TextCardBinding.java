/*
 * Binds a MonthYearInfo to a card, putting the year text in the title view and the month type in
 * the subtitle view. Construction maps four view slots, clears their lookup tags and calls
 * invalidateAll, so the first pass fills both texts. setItem sets bit 0x1 and requests another
 * pass. executeBindings takes and clears the dirty flags under the lock, then writes both texts if
 * either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.content.MonthYearInfo;
import in.vision.galaxyclasses.app.R;

public class TextCardBinding extends ListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    /**
     * Bit 0x1 is a new item and bit 0x2 is invalidate all. The starting value of -1 keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the LinearLayout, which is passed up as ListItemBinding's rootLayout, is found by
        // id into slot 3. Slots 0 to 2 are the card, the title and the subtitle.
        sViewsWithIds.put(R.id.item, 3);
    }

    public TextCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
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
        // No observed fields exist here, so a MonthYearInfo whose values change after setItem is
        // not redrawn until setItem or invalidateAll runs again.
        return false;
    }

    @Override
    public void setItem(@Nullable MonthYearInfo item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step prevents a concurrent setItem from
        // being lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthYearInfo item_ = this.item;
        java.lang.String itemYearText = null;
        java.lang.String itemMonthType = null;
        final long dirtyFlags_item = dirtyFlags & 0x3L;
        if (dirtyFlags_item != 0) {

                // A null item leaves both strings null, so both the title and the subtitle are
                // cleared.
                if (item_ != null) {
                    // read item.monthType
                    itemMonthType = item_.getMonthType();
                    // read item.yearText
                    itemYearText = item_.getYearText();
                }
        }
        if (dirtyFlags_item != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemYearText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemMonthType);
        }
    }
}
