/*
 * Shared base for the paged list screens: each subclass supplies a view model and an adapter, and
 * this class wires them to the recycler view and the status display. onAttach creates the view
 * model and observes its responses. The first successful response with items builds the adapter,
 * and later responses push the new item list into it. Because a response and the view can each
 * arrive first, the adapter is attached in whichever of onContentViewCreated or the observer runs
 * second. The load-more callback requests the next page and turns on the footer spinner, and the
 * observer turns the spinner off.
 */
package app.resources.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import base.BaseAdapter;
import app.base2.BaseStateFragment;
import app.content.ResourceDetail;
import app.databinding.BaseProgressBinding;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import paging.BaseLoadMoreAdapter;
import paging.BaseViewModel;
import paging.PagingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.squareup.picasso.Picasso;

public abstract class BaseListFragment<DataClass> extends BaseStateFragment {


    /**
     * Stays null until a successful response carries at least one item; it is kept across view
     * recreation so the list is not rebuilt.
     */
    private BaseListAdapter<DataClass> adapter;
    private BaseViewModel<DataClass, ApiResponse> viewModel;
    /**
     * Set when the view is created and cleared in onDestroyView, so code outside the view's
     * lifetime must null-check it.
     */
    private HomeBaseRecyclerView recyclerView;

    protected abstract BaseViewModel<DataClass, ApiResponse> createViewModel();
    protected abstract BaseListAdapter<DataClass> createAdapter(PagingData<DataClass> data);

    /**
     * Repeats the request with the same fragment arguments after the base class's own retry
     * handling.
     */
    @Override
    protected final void retryLoading() {
        super.retryLoading();
        viewModel.loadData(getArguments());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_resource_list_common;
    }

    @Override
    public final void onContentViewCreated(View view) {
        if (view != null) {
            recyclerView = view.findViewById(R.id.recycler_view);
            // The adapter already exists when the view is recreated while the fragment stays
            // attached, so it is re-attached here.
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        viewModel = createViewModel();
        // The observer is tied to the fragment, not its view, so a response can arrive while
        // recyclerView is null; the null checks below cover that case.
        viewModel.getResponse().observe(this, result -> {

            boolean status = false;
            String message = "";

            // A null response counts as a failure with an empty message.
            if (result == null) {
                status = false;
            } else {
                status = result.isStatus();
                message = result.getMessage();
                if (status) {
                    // A successful response with zero items shows the no-resources message and
                    // returns early, so neither the spinner reset nor the second showStatus call
                    // runs.
                    if (viewModel.getPagingData().getItems().size() < 1) {
                        String message1 = getString(R.string.msg_no_resources_for_selected_month);
                        // Default-argument call: the mask marks the parameters left at their defaults
                        showStatus(false, message1, false);
                        return;
                    }

                    // The first good response builds the adapter from the paging data; later
                    // responses replace the items of the existing adapter.
                    if (adapter == null) {
                        adapter = createAdapter(viewModel.getPagingData());
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        adapter.setItems(viewModel.getPagingData().getItems());
                    }
                }
            }
            // This also runs after a failure, so the footer spinner stops after every response
            // except the empty one.
            if (adapter != null) {
                adapter.setLoadingMore(false);
            }
            showStatus(status, message);
        });
    }

    /**
     * Builds the callback the adapter calls to fetch more rows, as a Kotlin Function0 because
     * BaseLoadMoreAdapter takes one.
     */
    protected final Function0<Unit> createLoadMoreAction() {
        final class LoadMoreAction extends Lambda<Unit> implements Function0<Unit> {
            LoadMoreAction() {
                super(/* arity= */ 0);
            }

            public final void run() {
                // On the last page nothing is requested and the spinner stays off, so scrolling at
                // the end makes no extra calls.
                if (!viewModel.getPagingData().isLastPage()) {
                    viewModel.loadData(getArguments());
                    if (adapter != null) {
                        adapter.setLoadingMore(true);
                    }
                }
            }

            @Override
            public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        return new LoadMoreAction();
    }

    abstract public static class BaseListAdapter<DataClass> extends BaseLoadMoreAdapter<DataClass, BaseListAdapter.ItemViewHolder> {

        /**
         * Taken from the app component when the adapter is constructed; subclasses reach it
         * through getImageLoader.
         */
        private final Picasso imageLoader = AppController.appComponent.getRequestClient();
        /**
         * True from a load-more request until the next response arrives; it decides whether the
         * last row shows the spinner.
         */
        private boolean loadingMore;

        public BaseListAdapter(ArrayList<DataClass> list, Function0<Unit> loadMore) {
            super(list, loadMore);
        }


        private void invokeItemClick(Function0<Unit> onItemClick, View view) {
            onItemClick.invoke();
        }

        public final Picasso getImageLoader() {
            return imageLoader;
        }

        @Override
        public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            BaseProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_resource_list,
                    viewGroup,
                    false);
            return new ItemViewHolder(binding);
        }

        /**
         * Subclasses convert their item to a ResourceDetail first. Only the last row shows the
         * progress bar, and only while loading more: with 20 items and loadingMore true, position
         * 19 shows it and positions 0 to 18 hide it.
         */
        public final void bindItem(ItemViewHolder holder, ResourceDetail item, int position, Function0<Unit> onItemClick) {

            holder.getBinding().setItem(item);
            holder.getBinding().contentLayout.setOnClickListener(view -> invokeItemClick(onItemClick, view));

            imageLoader.load(item.getImage())
                    .placeholder(R.drawable.logo_gray_256)
                    .error(R.drawable.logo_gray_256)
                    .into(holder.getBinding().imageView);

            // Applies the new item to the row at once instead of on the next frame, so a recycled
            // row never briefly shows the old item.
            holder.getBinding().executePendingBindings();

            if (position == getItemCount() - 1 && loadingMore) {
                holder.getBinding().progressBar.setVisibility(View.VISIBLE);
            } else holder.getBinding().progressBar.setVisibility(View.GONE);
        }

        /**
         * Refreshes every row because the spinner on the last row depends on this flag.
         */
        @SuppressLint("NotifyDataSetChanged")
        public final void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
            notifyDataSetChanged();
        }

        public static final class ItemViewHolder extends BaseAdapter.BaseViewHolder {
            private BaseProgressBinding binding;

            public ItemViewHolder(BaseProgressBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public BaseProgressBinding getBinding() {
                return binding;
            }
        }
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }

    public Map<Integer, View> viewCache42 = new LinkedHashMap<>();

    /**
     * Detaches the adapter so the destroyed view no longer holds it, while the field keeps it for
     * the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache42.clear();
    }

}
