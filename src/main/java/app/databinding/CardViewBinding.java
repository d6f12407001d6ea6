/*
 * Abstract base that holds a mapped CardView and a PackageInfo model; subclasses implement setItem
 * to store the model and schedule their own rebind.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.course.PackageInfo;

public abstract class CardViewBinding extends ViewDataBinding {
	public final CardView cardView;
	protected PackageInfo model;

	protected CardViewBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView) {
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
	}

	public abstract void setItem(PackageInfo model);

}
