/*
 * Binds a ClassroomAssignment and a position color to an assignment card. setItem and setPosition
 * each store a value, set a bit in dirtyFlags and schedule a rebind. executeBindings later copies
 * and clears those bits under the lock and refreshes only the views whose inputs changed: the item
 * drives the texts and the visibility of the rows, and the position sets only the divider's
 * background. invalidateAll marks everything for the next pass, and the constructor calls it so
 * that the first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.model.FileMeta;
import classroom.ClassroomAssignment;
import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.VisionDownloadButton;

public class AssignmentBinding extends AbstractAssignmentBinding  {

    private static final ViewDataBinding.IncludedLayouts bindings;
    private static final SparseIntArray viewIdMap;
    private final CardView cardView;
    private final View divider;
    private final TextView titleText4;
    /**
     * Bit 0x1 marks the position, 0x2 the item and 0x4 a full refresh. The starting value of -1
     * marks every bit as pending until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    static {
        bindings = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 12 to 17 of the 18-slot array; mapBindings finds the bound
        // views in slots 0 to 11 through their layout tags.
        viewIdMap.put(R.id.file_attachment, 12);
        viewIdMap.put(R.id.upload_assignment, 13);
        viewIdMap.put(R.id.download_question, 14);
        viewIdMap.put(R.id.download_checked, 15);
        viewIdMap.put(R.id.download_unchecked, 16);
        viewIdMap.put(R.id.file_path, 17);
    }

    public AssignmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the slot array first, and the private constructor then casts each
        // entry to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, bindings, viewIdMap));
    }
    private AssignmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are handed to the base class by slot; for example, slot 7 becomes layoutTop and
        // slot 10 becomes layoutBottom. Slots 0, 5 and 6 stay in this class as the card, the
        // divider and the locked-title view.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[3]
                , (VisionDownloadButton) bindings[15]
                , (VisionDownloadButton) bindings[14]
                , (VisionDownloadButton) bindings[16]
                , (ImageButton) bindings[12]
                , (TextView) bindings[17]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[8]
                , (VisionDownloadButton) bindings[13]
                );
        // Bound views lose the tags that mapBindings matched on, and setRootTag then tags the root
        // with this binding so the binding can be found from the view.
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.titleText4 = (TextView) bindings[6];
        this.titleText4.setTag(null);
        this.layoutMiddle.setTag(null);
        this.countText.setTag(null);
        this.pathText.setTag(null);
        this.layoutCheck.setTag(null);
        this.layoutRow.setTag(null);
        setRootTag(root);
        // This sets bit 0x4, so the first pass runs both the item block and the divider block even
        // if setItem and setPosition are never called.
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
            // The value is assigned rather than ORed in. Bit 0x4 is part of both masks that
            // executeBindings tests (0x6 and 0x5), so on its own it forces every view to rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(ClassroomAssignment Item) {
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Listeners on this binding are told that the item property changed, and requestRebind
        // then schedules the pass that reads mItem.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer integerObject2 = this.mPosition;
        ClassroomAssignment Item = this.mItem;
        String PresentationNametitle = null;
        String StringValueOfItemCount = null;
        String ItemcategoryGetResult = null;
        String ItemstatusGetResult = null;
        String ItemfilePathGetResult = null;
        int ItemhasDetailsViewGONEVISIBLE = 0;
        int ItemfileViewGONEVISIBLE = 0;
        int ItemisLockedViewGONEVISIBLE = 0;
        int ItemisDoneViewGONEVISIBLE = 0;
        int ItemfilemetaViewGONEVISIBLE = 0;

        // The item block runs when bit 0x2 (setItem) or 0x4 (invalidateAll) is set. A null item
        // leaves every string null, every boolean false and the count 0.
        if ((dirtyFlags & 0x6L) != 0) {
            Object ItemfileGetResult = null;
            boolean itemHasDetails = false;
            FileMeta ItemfilemetaGetResult = null;
            boolean itemIsLocked = false;
            boolean itemIsDone = false;
            int itemCountInt0 = 0;

                if (Item != null) {
                    ItemfileGetResult = Item.getFile();
                    itemHasDetails = Item.hasDetails();
                    PresentationNametitle = Item.getTitle();
                    ItemfilemetaGetResult = Item.getFileMeta();
                    itemIsLocked = Item.isLocked();
                    itemIsDone = Item.isDone();
                    ItemstatusGetResult = Item.getStatus();
                    ItemcategoryGetResult = Item.getCategory();
                    itemCountInt0 = Item.getCount();
                    ItemfilePathGetResult = Item.getFilePath();
                }

            if ((dirtyFlags & 0x6L) != 0) {
                if(itemHasDetails) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(itemIsLocked) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(itemIsDone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                boolean hasItemFile = ItemfileGetResult != null;
                // For example, hasDetails true, isLocked false and isDone true make layoutTop and
                // layoutRow VISIBLE, titleText4 GONE and layoutMiddle VISIBLE. GONE removes a view
                // from the layout instead of only hiding it.
                ItemhasDetailsViewGONEVISIBLE = itemHasDetails ? View.VISIBLE : View.GONE;
                boolean hasItemFilemeta = ItemfilemetaGetResult != null;
                ItemisLockedViewGONEVISIBLE = itemIsLocked ? View.VISIBLE : View.GONE;
                ItemisDoneViewGONEVISIBLE = itemIsDone ? View.VISIBLE : View.GONE;
                // Even a null item produces "0" here, so pathText shows 0 rather than being empty.
                StringValueOfItemCount = java.lang.String.valueOf(itemCountInt0);
            if ((dirtyFlags & 0x6L) != 0) {
                if(hasItemFile) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if(hasItemFilemeta) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // layoutCheck appears only when the file meta is non-null, and layoutBottom only
                // when getFile() returns non-null.
                ItemfilemetaViewGONEVISIBLE = hasItemFilemeta ? View.VISIBLE : View.GONE;
                ItemfileViewGONEVISIBLE = hasItemFile ? View.VISIBLE : View.GONE;
        }

        // This writes the item values; any text set to null shows as empty.
        if ((dirtyFlags & 0x6L) != 0) {
                this.layoutTop.setVisibility(ItemhasDetailsViewGONEVISIBLE);
                this.layoutBottom.setVisibility(ItemfileViewGONEVISIBLE);
                TextViewBindingAdapter.setText(this.titleText, ItemcategoryGetResult);
                TextViewBindingAdapter.setText(this.statusText, ItemstatusGetResult);
                TextViewBindingAdapter.setText(this.titleText4, PresentationNametitle);
                this.titleText4.setVisibility(ItemisLockedViewGONEVISIBLE);
                this.layoutMiddle.setVisibility(ItemisDoneViewGONEVISIBLE);
                // countText receives the file path and pathText receives the count string; for
                // example, getCount() of 3 shows "3" in pathText.
                TextViewBindingAdapter.setText(this.countText, ItemfilePathGetResult);
                TextViewBindingAdapter.setText(this.pathText, StringValueOfItemCount);
                this.layoutCheck.setVisibility(ItemfilemetaViewGONEVISIBLE);
                this.layoutRow.setVisibility(ItemhasDetailsViewGONEVISIBLE);
        }
        // The divider block runs on bit 0x1 (setPosition) or 0x4. The Integer is used as an ARGB
        // color: 0xFF000000 gives an opaque black background, and safeUnbox turns null into 0, a
        // fully transparent color.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(integerObject2)));
        }
    }
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 4 (0x10L): item.c() false / true
        flag 5 (0x20L), flag 6 (0x40L): item.u() == null / != null
        flag 7 (0x80L), flag 8 (0x100L): item.d() false / true
        flag 9 (0x200L), flag 10 (0x400L): item.l() false / true
        flag 11 (0x800L), flag 12 (0x1000L): item.g() == null / != null
    flag mapping end*/
}
