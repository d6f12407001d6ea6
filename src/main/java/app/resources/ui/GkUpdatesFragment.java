/*
 * Specialises BaseListFragment for NewsArticle items. The view model fetches each page from the
 * API's getGkUpdates, filtered by the month and year read from the fragment's arguments. The
 * adapter converts each article with toCurrentAffairModel to use the shared row layout, and gives
 * each row a click action that stores the whole list and opens the detail screen.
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
import app.model.NewsArticle;
import paging.BaseViewModel;
import paging.PagingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GkUpdatesFragment extends BaseListFragment<NewsArticle> {

  @Override
  protected GkUpdatesViewModel createViewModel() {
    // Scoped to the host activity, so the loaded pages outlive this fragment and are shared with
    // any fragment of that activity asking for the same class.
    GkUpdatesViewModel viewModel = ViewModelProviders.of(getBaseActivity()).get(GkUpdatesViewModel.class);
    return viewModel;
  }

  @Override
  protected GkUpdatesAdapter createAdapter(PagingData<NewsArticle> data) {
    // The adapter receives the paging data's own item list together with the shared load-more
    // callback.
    return new GkUpdatesAdapter(data.getItems(), createLoadMoreAction());
  }

  public static final class GkUpdatesViewModel extends BaseViewModel<NewsArticle, ApiResponse> {

    public GkUpdatesViewModel(Application application) {
      super(application);
    }

    @Override
    protected ApiResponse fetchPage(PagingData<NewsArticle> pagingData, Bundle bundle) {
      ApiResponse response = AppController.appComponent.getApiService()
          .getGkUpdates(pagingData, SectionTabsKt.monthYearFromBundle(bundle));
      return  response;
    }
  }

  public final class GkUpdatesAdapter extends BaseListAdapter<NewsArticle> {

    /**
     * The same list reference given to the superclass, kept so the click action can read every
     * item.
     */
    private final ArrayList<NewsArticle> items;

    public GkUpdatesAdapter(ArrayList<NewsArticle> list, Function0<Unit> loadMore) {
      super(list, loadMore);
      items = list;
    }

    // Lets the click action read the adapter's items
    public static final ArrayList<NewsArticle> getItems(GkUpdatesAdapter adapter) {
      return adapter.items;
    }

    @Override
    public void bindItem(ItemViewHolder holder, NewsArticle item, int position) {
      // A new click action is made for each bind, so it captures the holder and position of the
      // row as currently bound.
      bindItem(
          holder,
          item.toCurrentAffairModel(),
          position,
          new GkUpdateDetailClickAction(holder, this, position));
    }
  }

  /**
   * Cleared whenever the view is destroyed.
   */
  public Map<Integer, View> viewCache44 = new LinkedHashMap<>();


  @Override
  public void onDestroyView() {
    // The superclass detaches the adapter; its own clearViewCache call is dispatched to the
    // override below.
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    this.viewCache44.clear();
  }
}
