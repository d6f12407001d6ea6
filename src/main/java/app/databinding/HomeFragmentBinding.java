/*
 * Abstract binding for a section layout that exposes a title, an icon, a container and a
 * HomeBaseRecyclerView, and holds a LiveSession model for subclasses to bind. Callers get an
 * instance through inflate, which inflates R.layout.video_fragment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;

public abstract class HomeFragmentBinding extends ViewDataBinding {
	public final ImageView iconView;
	public final LinearLayout container;
	public final HomeBaseRecyclerView recyclerView;
	public final TextView titleText;
	protected LiveSession model;

	protected HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, ImageView iconView, LinearLayout container, HomeBaseRecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
		this.titleText = titleText;
		this.iconView = iconView;
		this.container = container;
		this.recyclerView = recyclerView;
	}

	/**
	 * Inflates without a parent and does not attach the view, so the caller must add
	 * binding.getRoot() to its own hierarchy.
	 */
	public static HomeFragmentBinding inflate(LayoutInflater inflater) {
		// Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent() for callers that have none.
		return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static HomeFragmentBinding inflate(LayoutInflater inflater, Object component) {
		// inflateInternal returns whatever binding the library creates for
		// R.layout.video_fragment; the cast throws ClassCastException if that binding is not a
		// HomeFragmentBinding.
		return (HomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_fragment, null, false, component);
	}

	public abstract void setModel(LiveSession model);

}
