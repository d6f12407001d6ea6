/*
 * Shows a swipeable pager of resource details, where each page renders an item's HTML long
 * description in a web view and loads its image with Picasso. onCreate takes the items from the
 * "data" parcelable list extra. If that extra is absent, loadItems reads every resource from the
 * database on a worker thread and posts setupPager back to the UI thread. Both paths set the
 * adapter, jump to the "index" extra and set the title from the page the pager settled on. A
 * page-change listener then keeps the title in step with the selected page.
 */
package in.vision.galaxyclasses.app.component.resource.activity;

import app.content.ResourceDetail;

import app.util.WebViewHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.databinding.BaseWebViewBinding;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.squareup.picasso.Picasso;

import app.base.BaseActivity;

public final class ResourceDetailActivity extends BaseActivity {
  public static final Companion companion = new Companion(null);

  private Toolbar toolbar;

  private ViewPager viewPager;

  /**
   * Stays null until the intent extra is read or the background load finishes, so the page
   * listener checks for null before reading titles.
   */
  private ArrayList<ResourceDetail> items;
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Read once through StartIndexProvider on first access; if the intent has no "index" extra the
   * start page is 0.
   */
  private final Lazy indexLazy = LazyKt.lazy(new StartIndexProvider());

  public ResourceDetailActivity() {
  }

  /**
   * Runs on the UI thread after loadItems. An empty or null list returns without setting an
   * adapter, so the pager stays blank and the title is unchanged.
   */
  private static final void setupPager(ResourceDetailActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    ArrayList<ResourceDetail> list = activity.items;
    if (list != null && list.size() > 0) {
      ViewPager viewPager = activity.viewPager;
      if (viewPager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
        viewPager = null;
      }
      viewPager.setAdapter(new ResourcePagerAdapter(list));
      ViewPager viewPager2 = activity.viewPager;
      if (viewPager2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
        viewPager2 = null;
      }
      viewPager2.setCurrentItem(activity.getStartIndex());
      // The title comes from getCurrentItem rather than the requested index because ViewPager
      // clamps out-of-range positions. For example, index 7 with 3 items settles on page 2, and
      // the title is read from item 2 without going past the list.
      activity.setTitle(list.get(viewPager2.getCurrentItem()).getTitle());
    }
  }

  private final int getStartIndex() {
    return ((Number) this.indexLazy.getValue()).intValue();
  }

  /**
   * Runs on the single-thread executor started in onCreate. It copies the DAO result into a new
   * ArrayList and hands pager setup to the UI thread, because views may only be changed there.
   */
  private static final void loadItems(ResourceDetailActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.items = new ArrayList<>(AppController.appComponent.getDatabase().getResourceDao().getAll());
    activity.runOnUiThread(() -> ResourceDetailActivity.setupPager(activity));
  }

  @Override
  protected void onCreate(android.os.Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_resource_detail);
    View findViewById = findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
    Toolbar toolbar = (Toolbar) findViewById;
    this.toolbar = toolbar;
    if (toolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("_toolbar");
      toolbar = null;
    }
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ActionBar actionBar2 = getSupportActionBar();
    if (actionBar2 != null) {
      actionBar2.setDisplayShowHomeEnabled(true);
    }
    View findViewById2 = findViewById(R.id.viewpager);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.viewpager)");
    ViewPager viewPager2 = (ViewPager) findViewById2;
    this.viewPager = viewPager2;
    if (viewPager2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
      viewPager2 = null;
    }
    // Keeps two pages on each side of the current one created, so neighbouring web views and
    // images are already loaded before a swipe.
    viewPager2.setOffscreenPageLimit(2);
    ViewPager viewPager3 = this.viewPager;
    if (viewPager3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
      viewPager3 = null;
    }
    // Only onPageSelected does anything: it retitles the screen with the newly selected item's
    // title.
    viewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float f, int i2) {
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }

      @Override
      public void onPageSelected(int i) {
        ArrayList items;
        items = ResourceDetailActivity.this.items;
        if (items != null) {
          ResourceDetailActivity resourceDetailActivity = ResourceDetailActivity.this;
          resourceDetailActivity.setTitle(((ResourceDetail) items.get(i)).getTitle());
        }
      }
    });
    // A null result means the caller sent no list, which sends control to the database load below.
    ArrayList<ResourceDetail> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("data");
    this.items = parcelableArrayListExtra;
    if (parcelableArrayListExtra == null) {
      Executors.newSingleThreadExecutor().execute(() -> loadItems(this));
    } else {
      ViewPager viewPager4 = null;
      // An empty list returns early, leaving the pager without an adapter, just as setupPager
      // does.
      if (parcelableArrayListExtra.size() <= 0) {
        return;
      }
      ViewPager viewPager5 = this.viewPager;
      if (viewPager5 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
        viewPager5 = null;
      }
      ArrayList<ResourceDetail> arrayList = this.items;
      Intrinsics.checkNotNull(arrayList);
      viewPager5.setAdapter(new ResourcePagerAdapter(arrayList));
      ViewPager viewPager6 = this.viewPager;
      if (viewPager6 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("_viewPager");
      } else {
        viewPager4 = viewPager6;
      }
      // Same steps as setupPager, including reading the clamped current item back for the title.
      viewPager4.setCurrentItem(getStartIndex());
      setTitle(arrayList.get(viewPager4.getCurrentItem()).getTitle());
    }
  }

  /** Reads the page to open first from the intent. */
  final class StartIndexProvider extends Lambda<Integer> implements Function0<Integer> {
    StartIndexProvider() {
      super(0);
    }

    @Override
    public final Integer invoke() {
      return ResourceDetailActivity.this.getIntent().getIntExtra("index", 0);
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Each page object is the binding's root view itself. isViewFromObject therefore matches the
   * view against the object with equals, and destroyItem removes that same view from the
   * container.
   */
  static final class ResourcePagerAdapter extends PagerAdapter {
    private final ArrayList<ResourceDetail> data;
    /**
     * The Picasso client is resolved through RequestManagerSupplier only when the first page loads
     * an image, then reused for later pages.
     */
    private final Lazy imageManagerLazy = LazyKt.lazy(RequestManagerSupplier.INSTANCE);

    public ResourcePagerAdapter(ArrayList<ResourceDetail> arrayList) {
      Intrinsics.checkNotNullParameter(arrayList, "data");
      this.data = arrayList;
    }

    private final Picasso getImageManager() {
      return (Picasso) this.imageManagerLazy.getValue();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
      Intrinsics.checkNotNullParameter(viewGroup, "container");
      Intrinsics.checkNotNullParameter(obj, "object");
      viewGroup.removeView((View) obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
      return this.data.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      // The view is inflated with attachToRoot false and added explicitly on the next line, so it
      // is added to the container exactly once.
      ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.item_resource_detail, container, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …      false\n            )");
      BaseWebViewBinding baseWebViewBinding = (BaseWebViewBinding) inflate;
      container.addView(baseWebViewBinding.getRoot());
      ResourceDetail item = this.data.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "data[position]");
      ResourceDetail resourceDetail = item;
      baseWebViewBinding.setItem(resourceDetail);
      WebView webView = (WebView) baseWebViewBinding.getRoot().findViewById(R.id.webView);
      Intrinsics.checkNotNullExpressionValue(webView, "webView");
      WebViewHelper.setup(webView, null);
      String longDesc = resourceDetail.getLongDesc();
      // A missing description becomes empty HTML, so the page still shows the title binding and
      // the image.
      if (longDesc == null) {
        longDesc = "";
      }
      WebViewHelper.loadHtml(webView, longDesc);
      // The same grey logo is shown while the image loads and when it fails.
      getImageManager().load(resourceDetail.getImage()).placeholder(R.drawable.logo_gray_512).error(R.drawable.logo_gray_512).into(baseWebViewBinding.imageView);
      View y = baseWebViewBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(y, "binding.root");
      return y;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(obj, "obj");
      return Intrinsics.areEqual(view, obj);
    }
  }
}
