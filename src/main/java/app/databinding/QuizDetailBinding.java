/*
 * Binds a TestSummary to a quiz detail row: setQuiz stores it and sets dirty bit 0x1, and
 * executeBindings writes the local test name, section name and scheduled date into three of the
 * inherited text views. invalidateAll sets bit 0x2, and the 0x3 mask lets either bit start the
 * refresh. The other views, including the progress bar, are only located here and get no data from
 * this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.TestSummary;
import in.vision.galaxyclasses.app.R;

public class QuizDetailBinding extends QuizItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are resolved by view id; slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.quiz_details, 4);
        sViewsWithIds.put(R.id.button, 5);
        sViewsWithIds.put(R.id.testMessage, 6);
        sViewsWithIds.put(R.id.item_progress_bar, 7);
    }

    /**
     * Root layout in slot 0, kept privately because QuizItemBinding has no field for it.
     */
    @NonNull
    private final LinearLayout container;
    private long mDirtyFlags = -1L;

    public QuizDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private QuizDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: titleText is slot 5, subtitleText 3,
        // progressBar 7, durationText 4, detailsText 2, scoreText 6 and statusText 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        this.statusText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.detailsText.setTag(null);
        setRootTag(root);
        // Runs the first pass with all bits set so the texts are filled even if setQuiz is never
        // called.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setQuiz(@Nullable TestSummary Quiz) {
        this.mQuiz = Quiz;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes snapshot and clear one step, so a setQuiz between them cannot be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TestSummary Quiz = mQuiz;
            java.lang.String QuizsectionName = null;
            java.lang.String QuizlocalTestName = null;
            java.lang.String QuizscheduledDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null quiz all three strings stay null, and the three views are set to
                // null.
                if (Quiz != null) {
                    // read Quiz.sectionName
                    QuizsectionName = Quiz.getSectionName();
                    // read Quiz.localTestName
                    QuizlocalTestName = Quiz.getLocalTestName();
                    // read Quiz.scheduledDate
                    QuizscheduledDate = Quiz.getScheduledDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, QuizlocalTestName);
            TextViewBindingAdapter.setText(this.subtitleText, QuizsectionName);
            TextViewBindingAdapter.setText(this.detailsText, QuizscheduledDate);
        }
    }
}
