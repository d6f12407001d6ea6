/*
 * Binds a LiveSession to a video card that has two included layouts, a view-all child in viewAll
 * and a timer child in textTimer. setItem registers the session as observable slot 0, so its
 * property changes arrive through onFieldChange and set dirty bits without a new setItem call.
 * executeBindings fills the section name and title, hands the session to the timer child, picks
 * the content background from the live state, and then runs both children's bindings.
 * invalidateAll and hasPendingBindings also cascade into both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;

public class VideoCardBinding extends CardImageBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the view in slot 0 includes view_all_layout into slot 5, and the view in
        // slot 1 includes text_view_timer into slot 6.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"view_all_layout"}, new int[] {5}, new int[] {R.layout.view_all_layout});
        sIncludes.setIncludes(1, new String[] {"text_view_timer"}, new int[] {6}, new int[] {R.layout.text_view_timer});
        sViewsWithIds = new SparseIntArray();
        // The card and the image are found by id into slots 7 and 8; slots 0 to 4 come from
        // binding tags.
        sViewsWithIds.put(R.id.card_view, 7);
        sViewsWithIds.put(R.id.imageView, 8);
    }

    public VideoCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final RelativeLayout relativeLayout;
    /**
     * Child binding of the timer include, fed the whole session through setModel.
     */
    @NonNull
    private final ItemDataBinding textTimer;
    private long mDirtyFlags = -1L;

    private VideoCardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 2 reserves observable slots 0 and 1, which onFieldChange maps to
        // the item and to viewAll.
        super(bindingComponent, root, 2
            , (CardView) bindings[7]
            , (ImageView) bindings[8]
            , (BaseImageTextBinding) bindings[5]
            );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.textTimer = (ItemDataBinding) bindings[6];
        // Attaches the included binding as a child of this one; the same is done for viewAll
        // before the first invalidateAll.
        setContainedBinding(this.textTimer);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        setContainedBinding(this.viewAll);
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
        // Pending work in either child also counts as pending for the card.
        if (viewAll.hasPendingBindings()) {
            return true;
        }
        if (this.textTimer.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 lies in both masks used below, 0x9 for the texts and 0xd for the background,
            // so a full pass rewrites everything.
            mDirtyFlags = 8;
        }
        // The children are invalidated as well, so their own views are rewritten on the next pass.
        viewAll.invalidateAll();
        this.textTimer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LiveSession) object, fieldId);
            case 1 :
                return onChangeViewAll((BaseImageTextBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means every property changed; 27 is the item property that only affects the background
    private boolean onChangeItem(LiveSession Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
            }
            else if (fieldId == 27) {
                // Example: flags of 0x4 give 0x4 & 0xd = 4 but 0x4 & 0x9 = 0, so the texts and the
                // timer model are left alone.
                synchronized(this) {
                    mDirtyFlags |= 0x4l;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeViewAll(BaseImageTextBinding ViewAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
                }
                return true;
            }
        return false;
    }

    @Override
    public void setItem(@Nullable LiveSession Item) {
        // Moves the observation from the previous session to this one, so only the current item's
        // property changes reach onChangeItem; a null item drops the observation.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        LiveSession Item = mItem;
            java.lang.String ItemsectionName = null;
            java.lang.String ItemtitleString = null;
            boolean ItemliveStateNOT_LIVE = false;
            java.lang.Object ItemliveState = null;
            android.graphics.drawable.Drawable contentLayoutAndroidDrawableGradientBottomToTopFilterContentLayoutAndroidDrawableGradientBottomToTopFilterRed = null;

        // 0xd combines item replaced (0x1), property 27 (0x4) and full invalidation (0x8); the
        // live state and background are recomputed for any of them.
        if ((dirtyFlags & 0xdL) != 0) {


                // Section name and title are read only for 0x1 or 0x8, so a property-27 change
                // leaves them null here, and the text setters below are skipped.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (Item != null) {
                        // read Item.sectionName
                        ItemsectionName = Item.getSectionName();
                        // read Item.title
                        ItemtitleString = Item.getTitle();
                    }
                }


                        // A null item leaves the live state null, which does not equal NOT_LIVE,
                        // so the red gradient is chosen; a session in NOT_LIVE gets
                        // gradient_bottom_to_top_filter instead.
                        if (Item != null) {
                            // read Item.liveState
                            ItemliveState = Item.getLiveState();
                        }


                        // read Item.liveState == NOT_LIVE
                        ItemliveStateNOT_LIVE = (ItemliveState) == (LiveSession.LiveState.NOT_LIVE);
                        if ((dirtyFlags & 0xdL) != 0) {
                            dirtyFlags |= ItemliveStateNOT_LIVE ? 0x20L : 0x10L;
                        }


                        // read Item.liveState == NOT_LIVE ? @drawable/gradient_bottom_to_top_filter : @drawable/gradient_bottom_to_top_filter_red
                        contentLayoutAndroidDrawableGradientBottomToTopFilterContentLayoutAndroidDrawableGradientBottomToTopFilterRed = ItemliveStateNOT_LIVE ? AppCompatResources.getDrawable(this.contentLayout.getContext(), R.drawable.gradient_bottom_to_top_filter) : AppCompatResources.getDrawable(this.contentLayout.getContext(), R.drawable.gradient_bottom_to_top_filter_red);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The timer child gets the same session object, but only when the item was replaced or
            // everything was invalidated.
            this.textTimer.setModel(Item);
            TextViewBindingAdapter.setText(this.titleText, ItemsectionName);
            TextViewBindingAdapter.setText(this.subtitleText, ItemtitleString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.contentLayout, contentLayoutAndroidDrawableGradientBottomToTopFilterContentLayoutAndroidDrawableGradientBottomToTopFilterRed);
        }
        // The children run on every pass, after the card's own views, whatever the card's flags
        // say.
        executeBindingsOn(viewAll);
        executeBindingsOn(this.textTimer);
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewAll
        flag 2 (0x4L): item property 27
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): item.liveState != NOT_LIVE
        flag 5 (0x20L): item.liveState == NOT_LIVE
    flag mapping end*/
}
