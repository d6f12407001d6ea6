/*
 * Specialises BaseListFragment for FeedItem job alerts. The view model fetches pages from
 * getJobAlerts using only the paging state, so no month filter applies. The adapter binds each
 * item through toCardItem and the shared row layout, then loads the item's logo over the shared
 * image. Each row gets a click action that stores the list and opens the detail screen.
 */
package app.resources.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.model.FeedItem;
import paging.BaseViewModel;
import paging.PagingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JobAlertFragment extends BaseListFragment<FeedItem> {

  @Override
  protected JobAlertViewModel createViewModel() {
    // Scoped to the host activity, so the paging state survives the fragment being recreated.
    JobAlertViewModel viewModel = ViewModelProviders.of(getBaseActivity()).get(JobAlertViewModel.class);
    return viewModel;
  }

  @Override
  protected JobAlertAdapter createAdapter(PagingData<FeedItem> data) {
    // The adapter receives the paging data's item list and the shared load-more callback.
    return new JobAlertAdapter(data.getItems(), createLoadMoreAction());
  }

  public static final class JobAlertViewModel extends BaseViewModel<FeedItem, ApiResponse> {

    public JobAlertViewModel(Application application) {
      super(application);
    }

    @Override
    protected ApiResponse fetchPage(PagingData<FeedItem> pagingData, Bundle bundle) {
      ApiResponse response = AppController.appComponent.getApiService().getJobAlerts(pagingData);
      return response;
    }
  }

  public final class JobAlertAdapter extends BaseListAdapter<FeedItem> {

    /**
     * The same list reference passed to the superclass, read by the click action.
     */
    private final ArrayList<FeedItem> items;

    public JobAlertAdapter(ArrayList<FeedItem> list, Function0<Unit> loadMore) {
      super(list, loadMore);
      items = list;
    }

    // Lets the click action read the adapter's items
    public static final ArrayList<FeedItem> getItems(JobAlertAdapter adapter) {
      return adapter.items;
    }

    @Override
    public void bindItem(ItemViewHolder holder, FeedItem item, int position) {
      // A new click action per bind captures this row's holder and position.
      bindItem(holder,
          item.toCardItem(),
          position,
          new JobAlertDetailClickAction(holder, this, position));

      // A second request into the same ImageView replaces the image started by the shared bind, so
      // the logo is shown instead.
      getImageLoader().load(item.getLogo())
          .placeholder(R.drawable.logo_gray_256)
          .error(R.drawable.logo_gray_256)
          .into(holder.getBinding().imageView);

      // Applied again so the binding is current after this second step.
      holder.getBinding().executePendingBindings();
    }
  }

  /**
   * Cleared whenever the view is destroyed.
   */
  public Map<Integer, View> viewCache45 = new LinkedHashMap<>();


  @Override
  public void onDestroyView() {
    // The superclass detaches the adapter from the recycler view.
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    this.viewCache45.clear();
  }
}
