/*
 * Binds a Question to the top row of a result layout. Three values are shown as text: the
 * question's type prefixed with "+", its paper question number, and its time taken with " secs"
 * appended. setResult stores the question, marks dirty bit 0, notifies listeners and requests a
 * rebind. executeBindings snapshots and clears the flags under the lock, builds the strings and
 * writes them. The image views and the number row are located and exposed but not written by the
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.Question;
import in.vision.galaxyclasses.app.R;

public class ResultNumberBinding extends ResultTopBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views are found by ID, at slots 4 to 9. Slots 0 to 3 are the root and the three text
     * views written below, found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.number_rl, 4);
        sViewsWithIds.put(R.id.question_no_image, 5);
        sViewsWithIds.put(R.id.negative_marks, 6);
        sViewsWithIds.put(R.id.timer_image, 7);
        sViewsWithIds.put(R.id.language_image, 8);
        sViewsWithIds.put(R.id.bookmark_image, 9);
    }
    // views
    private final LinearLayout mboundView0;

    public ResultNumberBinding(DataBindingComponent bindingComponent, View root) {
        // A 10-slot array, one more than the highest ID slot, 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ResultNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor's parameters. Slot 2 becomes text2 (type), slot 1
        // text3 (question number) and slot 3 timeText (time taken).
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[7]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // The full-invalidation bit makes the first pass write all three texts even before
        // setResult is called.
        invalidateAll();
    }
    // bit 0: result changed, bit 1: everything invalidated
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
    public void setResult(Question Result) {
        this.mResult = Result;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultTypeToString = null;
        java.lang.String resultTimeTakenToStringMbundle1 = null;
        java.lang.String resultTimeTakenToString = null;
        java.lang.String resultPaperQuestionNoToString = null;
        app.model.Question result = mResult;
        java.lang.Integer resultTimeTaken = null;
        java.lang.Integer resultPaperQuestionNo = null;
        java.lang.Double resultType = null;

        // Runs on a new question (bit 0) or a full invalidation (bit 1). The three boxed fields
        // are read only when the question is non-null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (result != null) {
                    // read result.timeTaken
                    resultTimeTaken = result.getTimeTaken();
                    // read result.paperQuestionNo
                    resultPaperQuestionNo = result.getPaperQuestionNo();
                    // read result.type
                    resultType = result.getType();
                }


                // Time taken and question number are Integers, so each is converted only when
                // present. For example, question number 12 gives "12".
                if (resultTimeTaken != null) {
                    // read result.timeTaken.toString()
                    resultTimeTakenToString = resultTimeTaken.toString();
                }
                if (resultPaperQuestionNo != null) {
                    // read result.paperQuestionNo.toString()
                    resultPaperQuestionNoToString = resultPaperQuestionNo.toString();
                }
                // The type is a Double, so its text uses Double.toString. For example, 2.0 becomes
                // "2.0" and then "+2.0" below.
                if (resultType != null) {
                    // read result.type.toString()
                    resultTypeToString = resultType.toString();
                }


                // The suffix is added only to a non-null time. For example, 45 becomes "45 secs";
                // a null time leaves timeText empty.
                if (resultTimeTakenToString != null) {
                    // read result.timeTaken.toString().concat(" secs")
                    resultTimeTakenToStringMbundle1 = resultTimeTakenToString.concat(" secs");
                }
                // read ("+") + (result.type.toString())
                resultTypeToString = ("+") + (resultTypeToString);
        }
        // The prefixed type goes to text2, the question number to text3 and the time with its
        // suffix to timeText.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text2, resultTypeToString);
            TextViewBindingAdapter.setText(this.text3, resultPaperQuestionNoToString);
            TextViewBindingAdapter.setText(this.timeText, resultTimeTakenToStringMbundle1);
        }
    }
}
