/*
 * Lists news articles as RecyclerView rows using the item_resource_list layout. Each bind wraps
 * the article in a ResourceDetail for the binding and loads its image with Picasso. A tap converts
 * the whole list with toCurrentAffairModel and navigates to the GK item screen at the tapped index
 * through the home screen's navigator.
 */
package app.help;

import app.content.ResourceDetail;
import app.model.NewsArticle;
import app.databinding.BaseProgressBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import kotlin.jvm.internal.Intrinsics;
import navigation.HomeTabNavigator;

import java.util.ArrayList;
import java.util.List;

public final class GkListAdapter extends BaseAdapter<GkListAdapter.GkViewHolder> {
    private final Context context;
    private final List<NewsArticle> items;

    public GkListAdapter(Context context, List<NewsArticle> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public GkViewHolder onCreateViewHolder(ViewGroup viewGroup, int p1) {
        // Inflates from the parent's context rather than the stored one and does not attach, since
        // the RecyclerView adds the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.item_resource_list, viewGroup, false);
        return new GkViewHolder((BaseProgressBinding) binding);
    }

    @Override
    public void onBindViewHolder(GkViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        NewsArticle item = items.get(position);
        // A new ResourceDetail is built on every bind from the article's id, title, short and long
        // descriptions, formatted date and image.
        ResourceDetail data = new ResourceDetail(item.getCurrentAffairId(), item.getTitle(),
                item.getShortDesc(), item.getLongDesc(), item.getFormattedDate(), item.getImage(), null, 64, null);
        holder.getBinding().setItem(data);
        // The listener captures this position; a recycled holder gets a new listener on rebind, so
        // stale positions are replaced.
        holder.getBinding().contentLayout.setOnClickListener((v) -> onGkClick(GkListAdapter.this, position, v));
        // The loader is fetched from the app component on each bind, and the grey logo shows while
        // loading and on error.
        AppController.getAppComponent().getRequestClient()
                .load(item.getImage()).placeholder(R.drawable.logo_gray_256)
                .error(R.drawable.logo_gray_256).into(holder.getBinding().imageView);
        holder.getBinding().executePendingBindings();
    }

    /**
     * Builds the converted models for every article so the detail screen can page through all of
     * them; a tap on row 0 opens index 0 of that list.
     */
    private static final void onGkClick(GkListAdapter this$0, int pos, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList arrayList = new ArrayList<>();
        for (NewsArticle item : this$0.items) {
            arrayList.add(item.toCurrentAffairModel());
        }
        HomeTabNavigator navigator = HomeScreen.Companion.getInstance().getNavigator();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arrayList);
        bundle.putInt("index", pos);
        navigator.navigate(HomeTabNavigator.Destination.GK_ITEM, bundle, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    
    public final class GkViewHolder extends BaseViewHolder {
        private BaseProgressBinding binding;

        public GkViewHolder(BaseProgressBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
        }
        
        public final BaseProgressBinding getBinding() {
            return binding;
        }
    }
}
