/*
 * Binds a LiveSession to a scrolling home section that shows the session's texts and embeds a
 * timer layout with its own binding. setModel registers the session for change notifications,
 * stores it in the inherited model field and schedules a rebind; a whole-object change
 * notification from the session sets the same dirty bit. executeBindings writes three texts, gives
 * the session to the included timer binding and then always runs that child's pending bindings.
 * invalidateAll and hasPendingBindings also cover the child as well as this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;

public class HomeTimerScrollBinding extends HomeFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final TextView subtitleText;
    private final TextView titleText3;
    private final ItemDataBinding timerBinding;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The text_view_timer layout is included inside slot 1, the container, and its binding
        // goes to slot 5. The expand and videos views are found by id in slots 6 and 7, and the
        // rest through layout tags.
        sIncludes.setIncludes(1, new String[] {"text_view_timer"}, new int[] {5}, new int[] {R.layout.text_view_timer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expand, 6);
        sViewsWithIds.put(R.id.videos, 7);
    }

    public HomeTimerScrollBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeTimerScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observation slot that setModel uses. Views are
        // passed by slot: 3 is the title, 6 the expand image, 1 the container and 7 the recycler
        // list.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[1]
                , (HomeBaseRecyclerView) bindings[7]
                );
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.timerBinding = (ItemDataBinding) bindings[5];
        // This links the included timer binding to this binding as its container.
        setContainedBinding(this.timerBinding);
        this.titleText3 = (TextView) bindings[2];
        this.titleText3.setTag(null);
        this.subtitleText = (TextView) bindings[4];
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
        // Pending work in the timer include also counts, so a caller waiting for settled views
        // waits for the child as well.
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
        // The child is invalidated here too, so a full refresh redraws the timer layout even when
        // its model is unchanged.
        timerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the session registered in setModel, is observed; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((LiveSession) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(LiveSession Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object notification. It sets the same bit as setModel, so
            // the next pass rereads every getter, while a notification for a single property id
            // returns false and does nothing here.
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
    public void setModel(LiveSession Item) {
        // This moves observation slot 0 to the new session (null drops it), so notifications from
        // the previous session stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.model = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the model property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and zeroed under the lock, so a setModel or session notification
            // during the pass leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveSession Item = this.model;
        String ItemtitleGetResult = null;
        String ItemtimeGetResult = null;
        String ItemdateGetResult = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    ItemtitleGetResult = Item.getTitle();
                    ItemtimeGetResult = Item.getShortDesc();
                    ItemdateGetResult = Item.getDisplayDate();
                }

                // titleText receives getShortDesc(), titleText3 getTitle() and subtitleText
                // getDisplayDate(). A null session clears all three texts and passes null to the
                // timer binding.
                TextViewBindingAdapter.setText(this.titleText, ItemtimeGetResult);
                this.timerBinding.setModel(Item);
                TextViewBindingAdapter.setText(this.titleText3, ItemtitleGetResult);
                TextViewBindingAdapter.setText(this.subtitleText, ItemdateGetResult);
        }
        // This runs outside the dirty check, so the child flushes its own pending changes on every
        // pass, even when only the child was invalidated.
        executeBindingsOn(timerBinding);
    }
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
