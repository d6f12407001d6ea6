/*
 * Binds a ClassroomHandout to a download row. The handout's title is shown in one text view. Its
 * lecture info appears in a subtitle that is hidden when that info is null. setDownloadItem stores
 * the model, marks dirty bit 0 and requests a rebind. executeBindings then snapshots and clears
 * the flags under the lock and writes titles and visibility. The base class's button, title and
 * container fields are only wired up here, never written in the binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import classroom.ClassroomHandout;
import in.vision.galaxyclasses.app.R;
import in.selmetro.helper.ui.VisionDownloadButton;

public class DownloadItemBinding extends DownloadItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are found by ID. img_logo fills slot 3 (the container), icon_txt fills slot 4
     * (the base titleText) and download fills slot 5 (the button).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 3);
        sViewsWithIds.put(R.id.icon_txt, 4);
        sViewsWithIds.put(R.id.download, 5);
    }
    // views
    private final TextView itemTitleText;
    private final TextView subtitleText;
    private final CardView card;

    public DownloadItemBinding(DataBindingComponent bindingComponent, View root) {
        // A 6-slot array. Slots 0–2 are the card, item title and subtitle, found by binding tag;
        // slots 3–5 come from the ID table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DownloadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base titleText is the icon_txt view at slot 4. The handout's title goes to
        // itemTitleText at slot 1 instead.
        super(bindingComponent, root, 0
                , (VisionDownloadButton) bindings[5]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[3]
        );
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.itemTitleText = (TextView) bindings[1];
        this.itemTitleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass fills both texts and the subtitle
        // visibility.
        invalidateAll();
    }
    // bit 0: download item changed, bit 1: everything invalidated,
    // bits 2 and 3: lecture info absent / present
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
    public void setDownloadItem(ClassroomHandout DownloadItem) {
        this.mDownloadItem = DownloadItem;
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
        int subtitleTextVisibilityAndroidViewVisibilityVISIBLEAndroidViewVisibilityGONE = 0;
        classroom.ClassroomHandout downloadItem = mDownloadItem;
        java.lang.String downloadItemLectureInfo = null;
        java.lang.String downloadItemTitle = null;
        boolean downloadItemLectureInfoJavaLangObjectNull = false;

        // Runs on a new handout (bit 0) or a full invalidation (bit 1). A null handout leaves
        // title and lecture info null, which clears both texts and hides the subtitle.
        if ((dirtyFlags & 0x3L) != 0) {



                if (downloadItem != null) {
                    // read DownloadItem.lectureInfo
                    downloadItemLectureInfo = downloadItem.getLectureInfo();
                    // read DownloadItem.title
                    downloadItemTitle = downloadItem.getTitle();
                }


                // read (DownloadItem.lectureInfo) != (null)
                downloadItemLectureInfoJavaLangObjectNull = (downloadItemLectureInfo) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (downloadItemLectureInfoJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (DownloadItem.lectureInfo) != (null) ? View.VISIBLE : View.GONE
                subtitleTextVisibilityAndroidViewVisibilityVISIBLEAndroidViewVisibilityGONE = ((downloadItemLectureInfoJavaLangObjectNull) ? (0) : (8));
        }
        // The subtitle's visibility is written before its text. Null lecture info gives GONE (8)
        // and empty text. Any non-null value, even an empty string, gives VISIBLE (0) and shows
        // that value.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemTitleText, downloadItemTitle);
            this.subtitleText.setVisibility(subtitleTextVisibilityAndroidViewVisibilityVISIBLEAndroidViewVisibilityGONE);
            TextViewBindingAdapter.setText(this.subtitleText, downloadItemLectureInfo);
        }
    }
}
