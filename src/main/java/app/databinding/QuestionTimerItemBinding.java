/*
 * Binds a LiveSession to a list row that shows the session's title and display date and embeds a
 * timer layout driven by the same session. setItem registers the session for change notifications,
 * stores it in mItem, sets dirty bit 0x1 and schedules a rebind; a whole-object change
 * notification from the session sets the same bit. Each binding pass writes the two texts, passes
 * the session to the included timer binding and then flushes that child. The refresh and pending
 * checks cover both bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;

public class QuestionTimerItemBinding extends AbstractTimerItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout itemRoot;
    private final LinearLayout rightLayout;
    private final ItemDataBinding timerBinding;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The timer layout is included in slot 1, the right-hand layout, with its binding in slot
        // 4. The item and image views are found by id in slots 5 and 6, and slots 0 to 3 through
        // layout tags.
        sIncludes.setIncludes(1, new String[] {"text_view_timer"}, new int[] {4}, new int[] {R.layout.text_view_timer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 5);
        sViewsWithIds.put(R.id.image, 6);
    }

    public QuestionTimerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QuestionTimerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed to the base class by slot: 3 is titleText, 6 the thumbnail, 5
        // itemLayout and 2 durationText. One observation slot is reserved for the session.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
                );
        this.titleText.setTag(null);
        this.itemRoot = (LinearLayout) bindings[0];
        this.itemRoot.setTag(null);
        this.rightLayout = (LinearLayout) bindings[1];
        this.rightLayout.setTag(null);
        this.timerBinding = (ItemDataBinding) bindings[4];
        // This links the included timer binding to this binding as its container.
        setContainedBinding(this.timerBinding);
        this.durationText.setTag(null);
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
        // A pending change in the timer include keeps this binding reported as pending.
        if (timerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        // The child is invalidated too, so a full refresh redraws the timer even if its model is
        // unchanged.
        timerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the session registered in setItem, is observed; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((LiveSession) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(LiveSession Item, int fieldId) {
        // Only the whole-object id 0 marks the row dirty; a notification for a single property id
        // returns false and changes nothing here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(LiveSession Item) {
        // This points observation slot 0 at the new session and drops the old one, so only the
        // current session's notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the item property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock, so a setItem or session notification
        // during the pass causes a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ItemdateGetResult = null;
        String ItemtitleGetResult = null;
        LiveSession Item = this.mItem;

        // This block runs for bit 0x1 (setItem or a session notification) or bit 0x2
        // (invalidateAll). A null session clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    ItemtitleGetResult = Item.getTitle();
                    ItemdateGetResult = Item.getDisplayDate();
                }

                // getTitle() feeds titleText and getDisplayDate() feeds durationText.
                TextViewBindingAdapter.setText(this.titleText, ItemtitleGetResult);
                // The timer include always receives the same session as this row, including null.
                this.timerBinding.setModel(Item);
                TextViewBindingAdapter.setText(this.durationText, ItemdateGetResult);
        }
        // This runs outside the dirty check, so the child binds its own pending changes on every
        // pass.
        executeBindingsOn(timerBinding);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
