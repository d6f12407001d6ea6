/*
 * Shows live sessions as RecyclerView cards, optionally followed by a view-all footer row that
 * opens the videos tab. A card tap starts a shared-element transition on its thumbnail and
 * navigates to the video item screen with a copy of the list. When a session is about to go live,
 * the constructor registers with the TickManager; each tick is posted to the UI thread through the
 * lazily resolved activity and refreshes those sessions, removing the listener once none are left.
 * flushPending removes the registration made in the constructor.
 */
package app.help;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;
import app.databinding.CardImageBinding;
import app.model.LiveSession;
import app.base.BaseActivity;
import androidx.core.view.ViewCompat;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.selmetro.helper.driver.TickManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import navigation.HomeTabNavigator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class VideoListAdapter extends BaseAdapter<VideoListAdapter.VideoViewHolder> implements TickManager.TickListener {
    private Context context;
    private final boolean showFooter;
    private List<LiveSession> videos;
    private Picasso imageLoader;
    /**
     * Holds the listener id returned by TickManager when the constructor registered; stays null
     * otherwise.
     */
    private Integer pendingId;
    /**
     * Resolves the context as a BaseActivity on first use, so onTick requires the context to be a
     * BaseActivity.
     */
    private final Lazy activityLazy;

    // Default-argument constructor: bit 4 of the mask selects the default showFooter (true).
    public VideoListAdapter(Context context, List list, boolean showFooter, int mask, DefaultConstructorMarker marker) {
        this(context, list, (mask & 4) != 0 ? true : showFooter);
    }

    public VideoListAdapter(Context context, List<LiveSession> videos, boolean showFooter) {
        Intrinsics.checkNotNullParameter(context, "_context");
        Intrinsics.checkNotNullParameter(videos, "_arrayList");
        this.context = context;
        this.videos = videos;
        this.showFooter = showFooter;
        activityLazy = LazyKt.lazy(() -> (BaseActivity) getContext(this));
        this.imageLoader = AppController.getAppComponent().getRequestClient();
        // Registers at most once, stopping at the first session in the LIVE_IN_SHORTLY state; with
        // no such session it never registers.
        for (LiveSession liveSession : videos) {
            if (liveSession.getLiveState() == LiveSession.LiveState.LIVE_IN_SHORTLY) {
                this.pendingId = TickManager.Companion.getInstance().addListener(this);
                break;
            }
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_video_home, p0, false);
        return new VideoViewHolder((CardImageBinding) binding);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        // The footer is the row at index videos.size(), which exists only when showFooter is true:
        // 4 videos with the footer give 5 rows, row 4 being the footer.
        if (position == videos.size() && showFooter) {
            viewHolder.getBinding().cardView.setVisibility(View.GONE);
            viewHolder.getBinding().viewAll.getRoot().setVisibility(View.VISIBLE);
            viewHolder.getBinding().executePendingBindings();
            viewHolder.getBinding().viewAll.getRoot().setOnClickListener(VideoListAdapter::openVideosTab);
        } else {
            // Holders are recycled, so a holder that last showed the footer would still have its
            // card GONE and its footer shown.
            viewHolder.getBinding().cardView.setVisibility(View.VISIBLE);
            viewHolder.getBinding().viewAll.getRoot().setVisibility(View.GONE);
            viewHolder.getBinding().setItem(videos.get(position));
            viewHolder.getBinding().executePendingBindings();
            // The thumbnail is loaded with no placeholder or error image.
            imageLoader.load(videos.get(position).getThumbnail())
                    .into(viewHolder.getBinding().imageView);
            // The title doubles as the shared-element transition name, set on the image view and
            // also passed along on tap.
            String transitionName = videos.get(position).getTitle();
            ViewCompat.setTransitionName(viewHolder.getBinding().imageView, transitionName);
            viewHolder.getBinding().cardView.setOnClickListener(v -> openVideoDetail(VideoListAdapter.this, viewHolder, position, transitionName, v));
        }
    }

    private static final void openVideosTab(View view) {
        HomeScreen.Companion.getInstance().getNavigator().navigate(HomeTabNavigator.Destination.VIDEOS_TAB, null, null);
    }
    
    /**
     * Casts the context to Activity because the scene transition needs one; the name read back
     * from the image view becomes an empty string when none is set.
     */
    private static final void openVideoDetail(VideoListAdapter this$0, VideoViewHolder viewHolder,
            int pos, String transitionName, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Activity activity = (Activity) this$0.context;
        ImageView imageView = viewHolder.getBinding().imageView;
        String transitionName_d = ViewCompat.getTransitionName(viewHolder.getBinding().imageView);
        if (transitionName_d == null)
            transitionName_d = "";
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, imageView, transitionName_d);
        HomeTabNavigator navigator = HomeScreen.Companion.getInstance().getNavigator();
        Bundle bundle = new Bundle();
        bundle.putString("section_name", "Latest Videos");
        // A new ArrayList copy of the sessions goes into the bundle along with the tapped index,
        // section name and transition name.
        bundle.putParcelableArrayList("latest_videos", new ArrayList<>(this$0.videos));
        bundle.putInt("index", pos);
        bundle.putString("transition_name", transitionName);
        navigator.navigate(HomeTabNavigator.Destination.VIDEO_ITEM, bundle, options.toBundle());
    }

    /**
     * Runs on the UI thread from onTick and calls notifyAllChanged on each session still
     * LIVE_IN_SHORTLY; when none is left, the listener under the tick's id is removed.
     */
    private static final void refreshLiveStatus(VideoListAdapter this$0, int id) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean flag = false;
        for (LiveSession liveSession : this$0.videos) {
            if (liveSession.getLiveState() == LiveSession.LiveState.LIVE_IN_SHORTLY) {
                flag = true;
                liveSession.notifyAllChanged();
            }
        }
        if (!flag)
            TickManager.Companion.getInstance().removeListener(id);
    }
    
    public static final Context getContext(VideoListAdapter this$0) {
        return this$0.context;
    }
    
    private final BaseActivity getActivity() {
        return (BaseActivity) activityLazy.getValue();
    }
    
    @Override
    public int getItemCount() {
        // With showFooter false the count equals the list size and no row takes the footer branch.
        return videos.size() + (showFooter ? 1 : 0);
    }
    
    /**
     * Does nothing when the constructor never registered, since pendingId is then null.
     */
    public final void flushPending() {
        Integer integer = pendingId;
        if (integer != null) {
            TickManager.Companion.getInstance().removeListener(integer.intValue());
        }
    }
    
    @Override
    public void onTick(int tickId, int seconds) {
        BaseActivity baseActivity = getActivity();
        // When the activity resolves to null no refresh is queued; otherwise the refresh is posted
        // with runOnUiThread so list items change on the UI thread.
        if (baseActivity != null)
            baseActivity.runOnUiThread(() -> refreshLiveStatus(VideoListAdapter.this, tickId));
    }
    
    public static final class VideoViewHolder extends BaseAdapter.BaseViewHolder {
        private CardImageBinding binding;
        
        public VideoViewHolder(CardImageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
        }

        public final CardImageBinding getBinding() {
            return binding;
        }
    }
}
