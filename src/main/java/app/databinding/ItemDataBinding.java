/*
 * Abstract base that holds a LiveSession model; subclasses implement setModel and decide whether
 * to observe changes on it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.LiveSession;

public abstract class ItemDataBinding extends ViewDataBinding {
	protected LiveSession model;

	protected ItemDataBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setModel(LiveSession model);

}
