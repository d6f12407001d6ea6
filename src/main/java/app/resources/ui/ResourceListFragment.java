/*
 * Specialises BaseListFragment for CurrentAffair items. The view model, scoped to the host
 * activity, requests pages from getCurrentAffairs filtered by the month and year that
 * SectionTabsKt reads from the fragment's arguments. The adapter converts each item with
 * toCurrentAffairModel so the shared row binding can show it, and gives each row a click action.
 * That action caches the list and opens the detail screen at the clicked position.
 */
package app.resources.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import ui.sectiontabs.SectionTabsKt;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.model.CurrentAffair;
import paging.BaseViewModel;
import paging.PagingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final  class ResourceListFragment extends BaseListFragment<CurrentAffair> {



    @Override
    protected ResourceViewModel createViewModel() {
        // Activity scope keeps loaded pages alive across fragment recreation and shares them with
        // other fragments of the same activity that ask for this class.
        ResourceViewModel viewModel = ViewModelProviders.of(getBaseActivity()).get(ResourceViewModel.class);
        return viewModel;
    }

    @Override
    protected ResourceListAdapter createAdapter(PagingData<CurrentAffair> data) {
        // The adapter receives the paging data's item list and the load-more callback built by the
        // base class.
        return new ResourceListAdapter(data.getItems(), createLoadMoreAction());
    }

    public static final class ResourceViewModel extends BaseViewModel<CurrentAffair, ApiResponse> {

        public ResourceViewModel(Application application) {
            super(application);
        }

        @Override
        protected ApiResponse fetchPage(PagingData<CurrentAffair> pagingData, Bundle bundle) {
            ApiResponse response = AppController.appComponent.getApiService()
                    .getCurrentAffairs(pagingData, SectionTabsKt.monthYearFromBundle(bundle));
            return response;
        }
    }

    public final class ResourceListAdapter extends BaseListAdapter<CurrentAffair> {

        /**
         * Holds the same list reference passed to the superclass, so the click action sees the
         * items the adapter was built with.
         */
        private final ArrayList<CurrentAffair> items;

        public ResourceListAdapter(ArrayList<CurrentAffair> list, Function0<Unit> loadMore) {
            super(list, loadMore);
            items = list;
        }

        // Lets the click action read the adapter's items
        public static final ArrayList<CurrentAffair> getItems(ResourceListAdapter adapter) {
            return adapter.items;
        }

        @Override
        public void bindItem(ItemViewHolder holder, CurrentAffair item, int position) {
            // A new click action per bind captures the holder and position of this row as
            // currently bound.
            bindItem(holder,
                    item.toCurrentAffairModel(),
                    position,
                    new ResourceDetailClickAction(holder, this, position));
        }
    }

    /**
     * Cleared whenever the view is destroyed.
     */
    public Map<Integer, View> viewCache43 = new LinkedHashMap<>();


    @Override
    public void onDestroyView() {
        // The superclass detaches the adapter; its clearViewCache call is dispatched to the
        // override below.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache43.clear();
    }
}
