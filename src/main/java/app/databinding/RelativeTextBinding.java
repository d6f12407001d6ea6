/*
 * Shows a PackageInfo in a RelativeLayout row: exam type in firstText, package name in secondText
 * and the package id, as decimal text, in durationText. setModel stores the model and sets dirty
 * bit 1, and invalidateAll sets bit 2. executeBindings snapshots and clears the bits under the
 * lock and writes all three texts when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.model.PackageInfo;

public class RelativeTextBinding extends TextPairBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdToIndex;
    private final TextView durationText;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        // Null id table: all four slots come from binding tags.
        sViewIdToIndex = null;
    }

    public RelativeTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewIdToIndex));
    }

    private RelativeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slot 2 as firstText and slot 1 as secondText, so the constructor
        // argument order differs from the slot order.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.firstText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed, so changes inside it appear only after setModel or
        // invalidateAll.
        return false;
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
    public void setModel(PackageInfo model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String examType = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PackageInfo model = this.model;
        String duration = null;
        String name = null;
        // id defaults to 0, so with a null model durationText shows "0" while the other two texts
        // are cleared.
        int id = 0;
        if ((dirtyFlags & 3) != 0) {
            if (model != null) {
                examType = model.getExamType();
                id = model.getPackageId();
                name = model.getPackageName();
            }
            // Example: a package id of 17 becomes "17"; this conversion runs on every pass that is
            // due, whether or not the model is null.
            duration = Integer.toString(id);
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, examType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, duration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, name);
        }
    }
}
