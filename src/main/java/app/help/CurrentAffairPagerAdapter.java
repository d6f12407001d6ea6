/*
 * Pages current-affair items in a ViewPager, one data-bound text layout per item. Pages are
 * attached in instantiateItem, keyed by their root view and removed in destroyItem. A tap opens
 * the current-affairs detail screen through the home screen's navigator, passing the whole list
 * and the tapped index.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.BaseTextBinding;
import app.model.CurrentAffair;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import kotlin.jvm.internal.Intrinsics;
import navigation.HomeTabNavigator;

import java.util.ArrayList;
import java.util.List;

public final class CurrentAffairPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CurrentAffair> items;

    public CurrentAffairPagerAdapter(Context context, List<CurrentAffair> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_item_current_affair, container, false);
        final BaseTextBinding binding1 = (BaseTextBinding) binding;
        binding1.setItem(items.get(position));
        // The listener sits on the page root, so a tap anywhere on the page opens the detail
        // screen for this position.
        binding1.getRoot().setOnClickListener((v) -> onCurrentAffairClick(CurrentAffairPagerAdapter.this, position, v));
        binding1.executePendingBindings();
        ((ViewPager) container).addView(binding1.getRoot());
        // The page was inflated without attaching and is added to the pager just above; the cast
        // there requires the container to be a ViewPager.
        View view = binding1.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    /**
     * Every item is converted with toCurrentAffairModel, not only the tapped one, so the detail
     * screen gets the full list and starts at pos; a tap on the third page sends all items with
     * index 2.
     */
    private static final void onCurrentAffairClick(CurrentAffairPagerAdapter this$0, int pos, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList arrayList = new ArrayList<>();
        for (CurrentAffair item : this$0.items) {
            arrayList.add(item.toCurrentAffairModel());
        }
        // The navigator comes from the HomeScreen singleton rather than from the context, so a
        // HomeScreen instance must exist when the tap happens.
        HomeTabNavigator navigator = HomeScreen.Companion.getInstance().getNavigator();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", arrayList);
        bundle.putInt("index", pos);
        navigator.navigate(HomeTabNavigator.Destination.CA_ITEM, bundle, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(o, "o");
        return Intrinsics.areEqual(view, o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }
}
