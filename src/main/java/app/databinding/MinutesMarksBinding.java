/*
 * Binds a LeaderboardEntry to a leaderboard row. The entry's score, rank and first name are shown
 * as text in three views. setProgress stores the entry, marks dirty bit 0, notifies listeners and
 * requests a rebind. executeBindings snapshots and clears the dirty flags under the lock, converts
 * the boxed rank and score to strings and writes all three views. Several other views are located
 * and exposed to callers but not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.LeaderboardEntry;
import in.vision.galaxyclasses.app.R;

public class MinutesMarksBinding extends ProgressRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are found by ID, at slots 4 to 8. Slots 0 to 3 come from binding tags: the root
     * plus the three text views that the binding writes.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_rl, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.marks_rl, 6);
        sViewsWithIds.put(R.id.minutes_rl, 7);
        sViewsWithIds.put(R.id.minutes_text_view, 8);
    }
    // views
    private final RelativeLayout mboundView0;

    public MinutesMarksBinding(DataBindingComponent bindingComponent, View root) {
        // A 9-slot array, one more than the highest ID slot, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MinutesMarksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes percentText, slot 2 subtitleText and slot 1 timeText. These are the three
        // views written in executeBindings.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.percentText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidation bit, so the first pass writes all three texts even
        // before setProgress.
        invalidateAll();
    }
    // bit 0: progress changed, bit 1: everything invalidated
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
    public void setProgress(LeaderboardEntry progress) {
        this.mProgress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String progressRankToString = null;
        java.lang.String firstName = null;
        java.lang.Integer progressRank = null;
        app.model.LeaderboardEntry progress = mProgress;
        java.lang.Double progressScore = null;
        java.lang.String progressScoreToString = null;

        // Runs on a new entry (bit 0) or a full invalidation (bit 1). With a null entry, rank,
        // score and name all stay null and each text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (progress != null) {
                    // read progress.rank
                    progressRank = progress.getRank();
                    // read progress.score
                    progressScore = progress.getScore();
                    // read progress.firstName
                    firstName = progress.getFirstName();
                }


                // Rank and score are boxed and may be null independently, so each is converted
                // only when present. For example, rank 3 gives "3".
                if (progressRank != null) {
                    // read progress.rank.toString()
                    progressRankToString = progressRank.toString();
                }
                // Score is a Double, so its text uses Double.toString. For example, 87.5 gives
                // "87.5" and 90 gives "90.0".
                if (progressScore != null) {
                    // read progress.score.toString()
                    progressScoreToString = progressScore.toString();
                }
        }
        // The score goes to the percent view, the first name to the subtitle and the rank to the
        // time view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.percentText, progressScoreToString);
            TextViewBindingAdapter.setText(this.subtitleText, firstName);
            TextViewBindingAdapter.setText(this.timeText, progressRankToString);
        }
    }
}
