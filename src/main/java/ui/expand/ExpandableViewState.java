/*
 * Holds an expanded flag and an expanded-component id for a view that implements ExpandableWidget.
 * Both are saved to and restored from a Bundle under the keys "expanded" and
 * "expandedComponentIdHint".
 */
package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * State to manage the expand/collapse state of a view.
 *
 */
public final class ExpandableViewState {

  private final View view;
  private boolean expanded = false;
  private int expandedComponentId = 0;

  public ExpandableViewState(ExpandableWidget view) {

    // The widget is cast to View, so it must be a View subclass or a ClassCastException is thrown
    // here.
    this.view = (View) view;
  }

  private void notifyParentChanged() {

    ViewParent parent = view.getParent();

    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  public int getExpandedComponentId() {
    return expandedComponentId;
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Missing keys default to false and 0. Only when the restored state is expanded does a
   * CoordinatorLayout parent get told to re-dispatch to views that depend on this one.
   */
  public void restoreState(Bundle state) {
    expanded = state.getBoolean("expanded", false);
    expandedComponentId = state.getInt("expandedComponentIdHint", 0);
    if (expanded) {
      notifyParentChanged();
    }
  }

  public Bundle saveState() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentId);
    return bundle;
  }

  public void setExpandedComponentId(int expandedComponentId) {
    this.expandedComponentId = expandedComponentId;
  }
}
