/*
 * Binds a Question to a result layout whose only data-driven part is an included top-row layout.
 * setResult stores the question, marks dirty bit 1 and requests a rebind. executeBindings then
 * hands the question to the nested topView binding and runs that binding's pending work at once.
 * The nested binding is registered as local field 0, so a change reported by it sets bit 0.
 * invalidateAll and hasPendingBindings both also cover the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.model.Question;
import in.vision.galaxyclasses.app.R;

public class ResultQuestionBinding extends ResultQuestionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Declares that the view at slot 0 includes the result_question_top_view layout, whose
        // binding is placed in slot 1 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"result_question_top_view"},
            new int[] {1},
            new int[] {R.layout.result_question_top_view});
    }
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id question fills slot 2 and becomes titleText.
        sViewsWithIds.put(R.id.question, 2);
    }

    // bit 0: top view changed, bit 1: result changed, bit 2: everything invalidated
    private long mDirtyFlags = -1L;

    public ResultQuestionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ResultQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class this binding observes one local field, the nested topView,
        // watched via onFieldChange.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (ResultTopBaseBinding) bindings[1]
        );
        this.container.setTag(null);
        // Registers topView as a child binding, so it shares this binding's lifecycle and can
        // report changes through onFieldChange.
        setContainedBinding(this.topView);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested topView, is observed; any other id is reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeTopView((ResultTopBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopView(ResultTopBaseBinding TopView, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the nested binding marks bit 0 and returns true, so the change is
            // treated as handled and a rebind follows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are 0.
        if (this.topView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // Invalidating the child too makes both layouts re-render fully, not just this container.
        this.topView.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.Question result = mResult;

        // Mask 0x6 pushes the question on a new result (bit 1) or a full invalidation (bit 2). A
        // change reported only by topView (bit 0) skips the push.
        if ((dirtyFlags & 0x6L) != 0) {
            this.topView.setResult(result);
        }
        // Runs regardless of the flags, so the nested row's own pending work completes within this
        // pass rather than on a later frame.
        ViewDataBinding.executeBindingsOn(topView);
    }

    @Override
    public void setResult(Question Result) {
        this.mResult = Result;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        // Notifies listeners before scheduling the rebind that forwards the question to the nested
        // row.
        super.requestRebind();
    }
}
