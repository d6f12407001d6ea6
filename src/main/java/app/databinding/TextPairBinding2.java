/*
 * Abstract base that exposes two TextViews, firstText and secondText, plus a PackageInfo model;
 * subclasses supply setModel and decide which model values reach each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.PackageInfo;

public abstract class TextPairBinding2 extends ViewDataBinding {
	public final TextView firstText;
	public final TextView secondText;
	protected PackageInfo model;

	protected TextPairBinding2(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText) {
		super(bindingComponent, root, localFieldCount);
		this.firstText = firstText;
		this.secondText = secondText;
	}

	public abstract void setModel(PackageInfo model);

}
