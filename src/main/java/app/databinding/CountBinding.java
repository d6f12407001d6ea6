/*
 * Abstract base for bindings driven by an AnnouncementsResult.Announcement; it keeps only the
 * model field and leaves setModel and all view handling to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import classroom.AnnouncementsResult;

public abstract class CountBinding extends ViewDataBinding {
	protected AnnouncementsResult.Announcement model;

	protected CountBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setModel(AnnouncementsResult.Announcement model);

}
