/*
 * Lists feed items as job cards in a RecyclerView, with one extra trailing row acting as a
 * view-all link. Each holder's layout contains both the card and the view-all layout, and
 * onBindViewHolder shows one and hides the other by position. Card taps open the job detail screen
 * with the whole list and tapped index; the trailing row opens the jobs list, both through the
 * home screen's navigator.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;
import app.databinding.ProfileCardBinding;
import app.model.FeedItem;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import kotlin.jvm.internal.Intrinsics;
import navigation.HomeTabNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class JobAlertAdapter extends BaseAdapter<JobAlertAdapter.JobAlertViewHolder> {
    private Context context;
    private List<FeedItem> items;
    private final Picasso imageLoader;

    public JobAlertAdapter(Context context, List<FeedItem> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        this.imageLoader = AppController.getAppComponent().getRequestClient();
    }

    @Override
    public JobAlertViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_item_job_alert, p0, false);
        return new JobAlertViewHolder((ProfileCardBinding) binding);
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the trailing view-all row, so an empty list still yields
        // a single row.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(final JobAlertViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position equal to items.size() is the view-all row: with 3 items, positions 0 to 2
        // are cards and position 3 is the link.
        if (position == items.size()) {
            viewHolder.getBinding().cardView.setVisibility(View.GONE);
            viewHolder.getBinding().viewAllLayout.getRoot().setVisibility(View.VISIBLE);
            viewHolder.getBinding().executePendingBindings();
            viewHolder.getBinding().viewAllLayout.getRoot().setOnClickListener(JobAlertAdapter::onJobsListClick);
        } else {
            // Both visibilities are reset because a holder can be recycled between card and
            // view-all rows.
            viewHolder.getBinding().cardView.setVisibility(View.VISIBLE);
            viewHolder.getBinding().viewAllLayout.getRoot().setVisibility(View.GONE);
            viewHolder.getBinding().setItem(items.get(position));
            viewHolder.getBinding().executePendingBindings();
            // The divider fades by position, 0.1 plus 1/(position+1): 1.1 at row 0, 0.6 at row 1
            // and 0.35 at row 3.
            viewHolder.getBinding().divider.setAlpha(0.1f + (1.0f / (float) (position + 1)));
            // The logo goes into the avatar view, with the padded app logo as placeholder and
            // error image.
            imageLoader.load(items.get(position).getLogo())
                    .placeholder(R.drawable.logo_256_with_padding).error(R.drawable.logo_256_with_padding)
                    .into(viewHolder.getBinding().avatarView);
            viewHolder.getBinding().cardView.setOnClickListener((v) -> onJobClick(JobAlertAdapter.this, position, v));
        }
    }

    private static final void onJobsListClick(View view) {
        HomeScreen.Companion.getInstance().getNavigator().navigate(HomeTabNavigator.Destination.JOBS_LIST, null, null);
    }
    
    /**
     * Converts every feed item with toCardItem so the detail screen receives the full list and
     * opens at index pos.
     */
    private static final void onJobClick(JobAlertAdapter this$0, int pos, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList arrayList = new ArrayList<>();
        for (FeedItem item : this$0.items) {
            arrayList.add(item.toCardItem());
        }
        HomeTabNavigator navigator = HomeScreen.Companion.getInstance().getNavigator();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arrayList);
        bundle.putInt("index", pos);
        navigator.navigate(HomeTabNavigator.Destination.JA_ITEM, bundle, null);
    }
    
    public static final class JobAlertViewHolder extends BaseAdapter.BaseViewHolder {
        private ProfileCardBinding binding;
        
        public JobAlertViewHolder(ProfileCardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
        }

        public final ProfileCardBinding getBinding() {
            return binding;
        }
    }
}
