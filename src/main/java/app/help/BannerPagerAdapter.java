/*
 * Shows notification banners as ViewPager pages, each an image loaded by Picasso over a data-bound
 * layout. instantiateItem inflates and attaches a page and returns its root view as the page key,
 * isViewFromObject matches a view against that key, and destroyItem removes it again. Tapping a
 * banner routes its redirect packet through a RedirectHandler and, for one banner id, also opens
 * the test list when the device is online.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.BaseImageBinding;
import app.model.NotificationItem;
import app.redirect.RedirectHandler;
import app.redirect.RedirectPacket;
import dialog.MessageAlert;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestListActivity;
import kotlin.jvm.internal.Intrinsics;
import navigation.HomeTabNavigator;
import app.network.ConnectivityReceiver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<NotificationItem> banners;
    private Picasso imageLoader;

    public BannerPagerAdapter(Context context, ArrayList<NotificationItem> banners) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(banners, "banners");
        this.context = context;
        this.banners = banners;
        // The image loader is fetched once from the application component and reused for every
        // page.
        this.imageLoader = AppController.getAppComponent().getRequestClient();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToParent false, so the root has to be added to the pager by hand
        // below; without that addView the page would not appear.
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_banner_item, container, false);
        final BaseImageBinding binding1 = (BaseImageBinding) binding;
        binding1.setItem(banners.get(position));
        binding1.executePendingBindings();
        // The banner's app link is used as the image address, and the grey logo shows both while
        // loading and when loading fails.
        imageLoader.load(banners.get(position).getAppLink())
                .placeholder(R.drawable.logo_gray_256).error(R.drawable.logo_gray_256)
                .into(binding1.imageView);
        // The listener captures this page's position, so the click reads the banner at that index
        // when tapped.
        binding1.imageView.setOnClickListener((v) -> onBannerClick(BannerPagerAdapter.this, position, v));
        ((ViewPager) container).addView(binding1.getRoot());
        View view = binding1.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        // This root view is the key later handed to isViewFromObject and destroyItem.
        return view;
    }
    
    public final Context getContext() {
        return context;
    }
    
    /**
     * Clicks act only when the context is a HomeTabNavigator; otherwise, or when the banner has no
     * redirect packet, nothing happens.
     */
    private static final void onBannerClick(BannerPagerAdapter this$0, int pos, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.context instanceof HomeTabNavigator) {
            RedirectPacket packet = this$0.banners.get(pos).getRedirect();
            if (packet == null)
                return;
            try {
                HomeTabNavigator navigator = (HomeTabNavigator) this$0.getContext();
                // Routing runs first for every banner; if it throws, the catch below also skips
                // the id check and the test-list launch.
                new RedirectHandler(navigator).routePacket(packet);
                Integer id = this$0.banners.get(pos).getId();
                // Only a banner whose id equals 202 also starts TestListActivity, passing the
                // packet's package id, title and category as extras.
                if (id != null && id == 202) {
                    if (ConnectivityReceiver.helper.isOnline(this$0.getContext())) {
                        this$0.getContext().startActivity(new Intent(this$0.getContext(), TestListActivity.class)
                                .putExtra("packageId",
                                        (this$0.banners.get(pos).getRedirect() == null) ? null : this$0.banners.get(pos).getRedirect().getPackageId())
                                .putExtra("packageName",
                                        (this$0.banners.get(pos).getRedirect() == null) ? null : this$0.banners.get(pos).getRedirect().getTitle())
                                .putExtra("category",
                                        (this$0.banners.get(pos).getRedirect() == null) ? null : this$0.banners.get(pos).getRedirect().getCategory())
                        );
                    } else {
                        // Offline, a MessageAlert shows the no-internet prompt instead of starting
                        // the activity.
                        Context p3 = this$0.getContext();
                        String string = this$0.getContext().getResources().getString(R.string.no_internet_prompt);
                        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026tring.no_internet_prompt)");
                        new MessageAlert(p3, string).show();
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, so a failed redirect does not crash the pager.
                e.printStackTrace();
            }
        }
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
        // The key returned by instantiateItem is the root view, so the cast holds for keys this
        // adapter produced.
        container.removeView((View) object);
    }
}
