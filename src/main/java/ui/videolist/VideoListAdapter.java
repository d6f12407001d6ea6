/*
 * Shows a list of Track rows, each with a radio button, and reports the clicked track to a
 * TrackSelectionListener. The constructor sorts the caller's list in place, putting video tracks
 * first by ascending format height. It stores the selection as an offset index. A click stores
 * that row's position minus one, fires the callback and calls notifyDataSetChanged. Every visible
 * row is then rebound, and bind checks only the row whose position equals the stored value plus
 * one.
 */
package ui.videolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.player.media.Track;
import kotlin.jvm.internal.Intrinsics;

import db.VideoItemBinding;

import api.TrackSelectionListener;

import in.selmetro.videoview.LayoutRes;

import java.util.ArrayList;

import com.google.android.exoplayer2.Format;

import kotlin.collections.CollectionsKt;

import base.BaseAdapter;

public final class VideoListAdapter extends BaseAdapter<VideoListAdapter.VideoViewHolder> {

    private final ArrayList<Track> items;

    private final TrackSelectionListener callbacks;


    private int selectedPosition;


    public VideoListAdapter(ArrayList<Track> _list, TrackSelectionListener _callbacks , Track selected) {
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
        items = _list;
        callbacks = _callbacks;
        // Video tracks are ordered by their format rank; any other track sorts after.
        CollectionsKt.sortWith(_list, (o1, o2) -> {
            boolean video1 = o1.getTrackType() == Track.TrackType.VIDEO;
            boolean video2 = o2.getTrackType() == Track.TrackType.VIDEO;
            if (video1 != video2) {
                return video1 ? -1 : 1;
            }
            if (!video1) {
                // Returning 0 leaves non-video tracks in their incoming order, since the list sort
                // is stable.
                return 0;
            }
            Format format = o1.getFormat();
            // A missing format counts as rank 0.
            Format otherFormat = o2.getFormat();
            // Heights sort ascending, so a 480-high track comes before a 720-high one.
            return Intrinsics.compare(format != null ? format.height : 0, otherFormat != null ? otherFormat.height : 0);
        });
        // -1 means no track selected; otherwise it holds the selected track's row minus one.
        selectedPosition = selected == null ? -1 : _list.indexOf(selected) - 1;
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The track is set on the binding before bind, so the click handler can read it back
        // through getItem.
        holder.getBinding().setItem(items.get(position));
        holder.bind(position);
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout's generated binding must be a VideoItemBinding, or the cast below throws
        // ClassCastException.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext() ), LayoutRes.bufferingLayout,
                parent , false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay…, parent, false\n        )");
        return new VideoViewHolder((VideoItemBinding) binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class VideoViewHolder extends BaseViewHolder {

        private final VideoItemBinding binding;


        /**
         * Adapter position last passed to bind; the click handler derives the new selection from
         * it.
         */
        private int position;


        public VideoViewHolder(VideoItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
            this.binding.radioButton.setOnClickListener((v) -> {
                onItemClick(VideoListAdapter.this , this , v);
            });
        }

        /**
         * Stores the row position minus one, which matches the offset used by the constructor and
         * bind. It calls the listener only when the binding holds a track, then rebinds all rows
         * so the previously checked button clears.
         */
        private static final void onItemClick(VideoListAdapter this$0, VideoListAdapter.VideoViewHolder this$1, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            setSelectedPosition(this$0 , this$1.position - 1);
            Track track = this$1.binding.getItem();
            if (track!=null)
                getCallbacks(this$0).onTrackSelected(track);
            this$0.notifyDataSetChanged();
        }

        public final void bind(int _position){
            this.position = _position;
            // Example: a selected track at sorted index 3 is stored as 2, and 2 + 1 checks row 3.
            // A track not found in the list is stored as -2, so no row is checked.
            binding.radioButton.setChecked((getSelectedPosition(VideoListAdapter.this)+1 == _position));
        }

        public final VideoItemBinding getBinding(){
            return binding;
        }
    }

    /**
     * These static accessors let the view holder read and write the adapter's fields through an
     * explicit adapter reference.
     */
    public static final  TrackSelectionListener getCallbacks(VideoListAdapter $this) {
        return $this.callbacks;
    }


    public static final int getSelectedPosition(VideoListAdapter $this) {
        return $this.selectedPosition;
    }


    public static final void setSelectedPosition(VideoListAdapter $this , int position){
        $this.selectedPosition = position;
    }

}
