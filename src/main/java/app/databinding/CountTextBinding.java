/*
 * Shows a PackageInfo in a card: the package id, turned into text, goes into one TextView and the
 * package name into another. setItem stores the model and sets dirty bit 1, while invalidateAll
 * sets bit 2. executeBindings copies and clears the bits under the lock and rewrites both texts
 * when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.course.PackageInfo;

public class CountTextBinding extends CardViewBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIdToIndex;
	private final TextView countText;
	private final TextView labelText;
	private long dirtyFlags;

	static {
		sIncludes = null;
		// Null id table: all three views are found through their binding tags, none by id.
		sViewIdToIndex = null;
	}

	public CountTextBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewIdToIndex));
	}

	private CountTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CardView) bindings[0]);
		// -1 marks everything dirty until invalidateAll replaces it with bit 2 and requests the
		// first pass.
		this.dirtyFlags = -1;
		this.cardView.setTag(null);
		this.countText = (TextView) bindings[1];
		this.countText.setTag(null);
		this.labelText = (TextView) bindings[2];
		this.labelText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}



	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so every change notification is ignored.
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
	public void setItem(PackageInfo item) {
		this.model = item;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(19);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		Integer count = null;
		String label = null;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		PackageInfo item = this.model;
		String str;
		if ((dirtyFlags & 3) != 0) {
			// A null model leaves count null, so str stays null and the count text is cleared
			// instead of keeping an old value.
			if (item != null) {
				count = item.getPackageId();
				label = item.getPackageName();
			}
			if (count != null) {
				// Example: a package id of 42 becomes the text "42".
				str = count.toString();
			} else {
				str = null;
			}
		} else {
			str = null;
		}
		if ((dirtyFlags & 3) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, str);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
		}
	}
}
