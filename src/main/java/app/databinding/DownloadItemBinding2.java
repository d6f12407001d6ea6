/*
 * Binds a PdfResourcesData to a resource card. Five of the item's strings fill text views, and one
 * of them, getImpLevel(), also decides whether a row is shown. setItem stores the item in the base
 * class, sets dirty bit 0x1 and schedules a rebind. executeBindings copies and clears the bits,
 * reads every getter once, works out the row visibility, and writes every view when bit 0x1 or the
 * full-refresh bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.content.PdfResourcesData;
import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.VisionDownloadButton;

public class DownloadItemBinding2 extends AbstractDownloadItemBinding  {

    private static final ViewDataBinding.IncludedLayouts bindings;
    private static final SparseIntArray viewIdMap;
    /**
     * This is the root layout in slot 0; only its tag is cleared, and no value is bound to it.
     */
    private final LinearLayout itemLayout2;
    /**
     * This row sits in slot 5 and is shown or made INVISIBLE depending on the item's getImpLevel()
     * value.
     */
    private final RelativeLayout progressRow;
    private long dirtyFlags = -1L;

    static {
        bindings = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 7 to 11, and slots 0 to 6 are found through layout tags,
        // giving 12 slots in all.
        viewIdMap.put(R.id.card_item, 7);
        viewIdMap.put(R.id.ll, 8);
        viewIdMap.put(R.id.share, 9);
        viewIdMap.put(R.id.download, 10);
        viewIdMap.put(R.id.item_progress_bar, 11);
    }

    public DownloadItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, bindings, viewIdMap));
    }
    private DownloadItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base-class fields by position: 7 is the card, 4 dateText, 10 the download
        // button, 6 sizeText, 11 the progress bar, 8 itemLayout, 3 shareText, 9 thumbnail, 2
        // subtitleText and 1 titleText.
        super(bindingComponent, root, 0
                , (CardView) bindings[7]
                , (TextView) bindings[4]
                , (VisionDownloadButton) bindings[10]
                , (TextView) bindings[6]
                , (ProgressBar) bindings[11]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[3]
                , (ImageView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.dateText.setTag(null);
        this.sizeText.setTag(null);
        this.itemLayout2 = (LinearLayout) bindings[0];
        this.itemLayout2.setTag(null);
        this.progressRow = (RelativeLayout) bindings[5];
        this.progressRow.setTag(null);
        this.shareText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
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
            // The constructor calls this, so one full pass runs before the first item arrives and
            // binds null text.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not registered as observable, so changes to it after setItem are not picked
        // up until setItem is called again.
        return false;
    }

    @Override
    public void setItem(PdfResourcesData Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the item property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a setItem that arrives mid-pass leaves
        // its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ItemsizeGetResult = null;
        String itemStartedDateGetResult = null;
        String ItemtitleGetResult = null;
        int itemProgressRowVisibility = 0;
        String itemdateGetResult = null;
        String itemchapterGetResult = null;
        PdfResourcesData Item = this.item;
        boolean itemchapterNotNull = false;
        boolean itemchapterNotEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all five strings null, so every text clears and the row
                // becomes INVISIBLE.
                if (Item != null) {
                    ItemsizeGetResult = Item.getSectionName();
                    itemStartedDateGetResult = Item.getShortDesc();
                    ItemtitleGetResult = Item.getCreatedDate();
                    itemdateGetResult = Item.getTitle();
                    itemchapterGetResult = Item.getImpLevel();
                }
            // The non-null result is recorded as bit 0x20 in the local copy, so the empty-string
            // test below runs only when there is a real string.
            itemchapterNotNull = itemchapterGetResult != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemchapterNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if((dirtyFlags & 0x20L) != 0) {
            // Only the exact empty string counts as empty: "" gives false, while a single space
            // gives true and shows the row.
            itemchapterNotEmpty = !(itemchapterGetResult != null ? itemchapterGetResult.equals("") : false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null getImpLevel() forces the flag to false. Tracing the cases: null gives
            // INVISIBLE, "" gives INVISIBLE and "High" gives VISIBLE.
            if (!itemchapterNotNull) {
                itemchapterNotEmpty = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemchapterNotEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // the row keeps its space but is hidden when the chapter text is missing or empty
            itemProgressRowVisibility = itemchapterNotEmpty ? View.VISIBLE : View.INVISIBLE;
        }

        // The text sources are: dateText from getCreatedDate(), sizeText from getImpLevel(),
        // shareText from getSectionName(), subtitleText from getShortDesc() and titleText from
        // getTitle().
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, ItemtitleGetResult);
            TextViewBindingAdapter.setText(this.sizeText, itemchapterGetResult);
            this.progressRow.setVisibility(itemProgressRowVisibility);
            TextViewBindingAdapter.setText(this.shareText, ItemsizeGetResult);
            TextViewBindingAdapter.setText(this.subtitleText, itemStartedDateGetResult);
            TextViewBindingAdapter.setText(this.titleText, itemdateGetResult);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): chapter not empty, false
        flag 3 (0x8L): chapter not empty, true
        flag 4 (0x10L): chapter != null, false
        flag 5 (0x20L): chapter != null, true
    flag mapping end*/
}
