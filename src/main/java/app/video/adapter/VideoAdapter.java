/*
 * Shows a fixed array of LiveSession videos in a RecyclerView, binding each row's data, loading
 * its thumbnail through a lazily obtained Picasso instance, and highlighting the row of the video
 * that the hosting VideoActivity currently holds. Tapping a row asks the activity to play that
 * video and then rebinds every row, so each row re-checks whether it is the current one. The
 * attached RecyclerView is kept only to scroll the current row into view.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ThemeUtils;

import app.databinding.AbstractTimerItemBinding;

import app.model.LiveSession;

import base.BaseAdapter;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.video.activity.VideoActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class VideoAdapter extends BaseAdapter<VideoAdapter.VideoViewHolder> {
    /**
     * Holds the data-binding object for one row, so binding code reaches views such as thumbnail
     * and itemLayout directly.
     */
    public final class VideoViewHolder extends BaseAdapter.BaseViewHolder {
        private AbstractTimerItemBinding binding;

        public VideoViewHolder(AbstractTimerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final AbstractTimerItemBinding getBinding() {
            return binding;
        }
    }

    private final Context context;
    /**
     * Casts the constructor's context to VideoActivity on first use; the cast throws if the
     * adapter was built with any other kind of context.
     */
    private final Lazy activity$delegate;
    private final Lazy controller$delegate;
    /**
     * Set in onAttachedToRecyclerView; while it is null, the current row is still highlighted but
     * is not scrolled to.
     */
    private RecyclerView recyclerView;
    private final LiveSession[] videos;

    public VideoAdapter(Context context, LiveSession[] videos) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videos, "videos");
        this.context = context;
        this.videos = videos;
        activity$delegate = LazyKt.lazy(() -> {
            return (VideoActivity) context;
        });
        controller$delegate = LazyKt.lazy(PicassoProvider.INSTANCE);
    }

    private final VideoActivity getActivity() {
        return (VideoActivity) activity$delegate.getValue();
    }

    private final Picasso getController() {
        return (Picasso) controller$delegate.getValue();
    }

    @Override
    public int getItemCount() {
        return this.videos.length;
    }

    private static final void onItemClick(VideoAdapter this$0, LiveSession video, View view) {
        Intrinsics.checkNotNullParameter(this$0, (String)"this$0");
        Intrinsics.checkNotNullParameter(video, (String)"$video");
        VideoActivity activity2 = this$0.getActivity();
        if (activity2 != null) {
            activity2.playVideo(video);
        }
        // Rebinds all rows so the enabled state and background of every row are recomputed against
        // the activity's current video.
        this$0.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, (String)"viewHolder");
        LiveSession video = this.videos[position];
        viewHolder.getBinding().setItem(video);
        viewHolder.getBinding().executePendingBindings();
        Picasso imageLoader = this.getController();
        if (imageLoader != null) {
            RequestCreator load = imageLoader.load(video.getThumbnail());
            if (load != null) {
                RequestCreator request = (RequestCreator)load;
                ImageView image = viewHolder.getBinding().thumbnail;
                request.into(image);
            }
        }
        LinearLayout linearLayout = viewHolder.getBinding().itemLayout;
        // The listener is replaced on every bind because a recycled view would otherwise keep the
        // listener of the video it showed before.
        linearLayout.setOnClickListener(view -> onItemClick(this, video, view));
        VideoActivity videoActivity = this.getActivity();
        String videoId = null;
        if (videoActivity != null) {
            LiveSession liveSession = videoActivity.getVideo();
            if (liveSession != null) {
                videoId = liveSession.getVideoId();
            }
        }
        // Matches by video id; when the activity has no current video, videoId stays null and only
        // a video whose own id is null would match.
        if (Intrinsics.areEqual(videoId, video.getVideoId())) {
            // A disabled row does not deliver clicks, so the current video cannot be selected
            // again from the list.
            viewHolder.getBinding().itemLayout.setEnabled(false);
            viewHolder.getBinding().itemLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimaryLight));
            if (this.recyclerView != null) {
                // Because this runs during binding, every full rebind, such as the one after a
                // tap, scrolls the list back to the current row.
                recyclerView.scrollToPosition(position);
            }
        } else {
            viewHolder.getBinding().itemLayout.setEnabled(true);
            LinearLayout linearLayout2 = viewHolder.getBinding().itemLayout;
            VideoActivity activity = getActivity();
            // Unlike the null-checked uses above, this path throws if the activity is null.
            Intrinsics.checkNotNull(activity);
            linearLayout2.setBackgroundColor(ThemeUtils.getPrimaryColor(activity));
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        Object object = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.video_fragment_item_video, p0, false);
        Intrinsics.checkNotNullExpressionValue(object, "inflate(\n            Lay\u2026          false\n        )");
        return new VideoViewHolder((AbstractTimerItemBinding)object);
    }
}
