/*
 * Gives each fragment the DashboardViewModel scoped to its host activity, fetched when the
 * fragment attaches, so fragments in the same activity get the same instance from
 * ViewModelProviders. It also keeps a map of views keyed by integer and empties that map each time
 * the fragment's view is destroyed.
 */
package app.home.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import java.util.LinkedHashMap;
import java.util.Map;

import app.base2.BaseStateFragment;
import app.viewmodel.DashboardViewModel;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModelFragment extends BaseStateFragment {
    private DashboardViewModel viewModel;


    /**
     * Views keyed by integer, kept in insertion order; clearViewCache empties the map, so any
     * entry is valid only for the current view hierarchy.
     */
    public Map<Integer, View> views = new LinkedHashMap<Integer, View>();
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // When getActivity() returns null the view model stays null, and subclasses must allow for that.
        if (activity != null) {
            this.setViewModel(ViewModelProviders.of(activity).get(DashboardViewModel.class));
        }
    }

    protected final DashboardViewModel getViewModel() {
        return this.viewModel;
    }

    protected final void setViewModel(DashboardViewModel dashboardViewModel) {
        this.viewModel = dashboardViewModel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass tears down the view, so the map holds no views from the
        // destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.views.clear();
    }

}
