/*
 * Binds a ProgrammeSummary to a video card, writing the programme name into the title and the
 * formatted date into the subtitle. The frame, icon, controls, progress bar, play icon, duration
 * text and seek bar are only located by id and handed to VideoItemBinding for outside code to use.
 * setVideo stores the model, sets dirty bit 1 and requests a rebind. executeBindings copies and
 * clears the bits under the lock and writes both texts when bit 1 or the full-invalidate bit 2 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.model.ProgrammeSummary;
import in.vision.galaxyclasses.app.R;
import in.selmetro.mediaplayer.MediaSeekBar;

public class VideoCardBinding2 extends VideoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdToIndex;
    /**
     * Kept here only so its tag can be cleared; the base class does not expose the card.
     */
    private final CardView cardView;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewIdToIndex = new SparseIntArray();
        // Seven views without binding expressions take slots 3 to 9 by id; only the card, title
        // and subtitle carry tags, as slots 0 to 2.
        sViewIdToIndex.put(R.id.ll_item, 3);
        sViewIdToIndex.put(R.id.icon, 4);
        sViewIdToIndex.put(R.id.actions, 5);
        sViewIdToIndex.put(R.id.progress_bar, 6);
        sViewIdToIndex.put(R.id.play, 7);
        sViewIdToIndex.put(R.id.duration, 8);
        sViewIdToIndex.put(R.id.seek_bar, 9);
    }

    public VideoCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewIdToIndex));
    }

    private VideoCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the base class: slot 5 becomes root, 2 becomes subtitleText, 8
        // durationText and 1 titleText.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[8],
                (ImageView) bindings[4], (RelativeLayout) bindings[3], (ImageView) bindings[7], (ProgressBar) bindings[6], (MediaSeekBar) bindings[9], (TextView) bindings[1]);
        // -1 keeps hasPendingBindings true until invalidateAll replaces it with bit 2.
        this.dirtyFlags = -1;

        this.subtitleText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every local field id falls to the default case.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setVideo(ProgrammeSummary video) {
        this.model = video;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String date = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProgrammeSummary video = this.model;
        String title = null;
        // A null video leaves both values null, so both texts are cleared.
        if ((dirtyFlags & 3) != 0 && video != null) {
            title = video.getProgrammeName();
            date = video.getFormattedDate();
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
