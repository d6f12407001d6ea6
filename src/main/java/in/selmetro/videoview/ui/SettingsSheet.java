/*
 * A bottom sheet for picking a video track and a playback speed. The constructor inflates the
 * layout and fills a two-column grid with the source's unique video tracks, passing the current
 * video track along. It also sets the vertical speed bar to the source speed times ten and shows
 * the speed in the label. User drags on the bar become onSpeedSelected calls, and track picks
 * arriving through onTrackSelected are forwarded; both go to the TrackCallbacks given at
 * construction. With hasPlaylist true, the settings row and its divider are hidden.
 */
package in.selmetro.videoview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.videolist.VideoListAdapter;

import api.TrackCallbacks;
import api.TrackSelectionListener;

import kotlin.jvm.functions.Function0;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import in.selmetro.videoview.LayoutRes;
import in.selmetro.videoview.R;
import in.selmetro.videoview.StringRes;

import java.util.ArrayList;

import app.player.media.Source;
import app.player.media.Track;

public final class SettingsSheet extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener, TrackSelectionListener, View.OnTouchListener {

   private RecyclerView trackList;
   private TextView speedText;
   private VerticalSeekBar speedSeekBar;
   private final TrackCallbacks callbacks;

   /**
    * The source supplier is invoked once, during construction. It must return a non-null Source,
    * because its tracks and speed are read straight away.
    */
   public SettingsSheet(Context context, TrackCallbacks _callbacks, boolean hasPlaylist, Function0<Source> source) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
      Intrinsics.checkNotNullParameter(source, "source");

      this.callbacks = _callbacks;
      View sheetLayout = LayoutInflater.from(context).inflate(LayoutRes.errorLayout, (ViewGroup) findViewById(R.id.settings_root));
      VerticalSeekBar findViewById = sheetLayout.findViewById(R.id.seek_bar);
      Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.seek_bar)");
      this.speedSeekBar = findViewById;
      // A step of 1 progress unit is 0.1x speed.
      this.speedSeekBar.incrementProgressBy(1);
      TextView findViewById2 = sheetLayout.findViewById(R.id.playback_speed);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.playback_speed)");
      this.speedText = findViewById2;
      View findViewById3 = sheetLayout.findViewById(R.id.recycler_view);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.recycler_view)");
      this.trackList = (RecyclerView) findViewById3;

      if(hasPlaylist) {
          LinearLayout ll_settings = sheetLayout.findViewById(R.id.ll_settings);
          ll_settings.setVisibility(View.GONE);
          sheetLayout.findViewById(R.id.settings_divider).setVisibility(View.GONE);
      }

      Source currentSource = source.invoke();
      ArrayList<Track> videoTracks = currentSource.getUniqueVideoTracks();
      // A null track list leaves the grid with no adapter or layout manager.
      if (videoTracks != null) {
         // Passes itself as the TrackSelectionListener and marks the source's current video track.
         this.trackList.setAdapter(new VideoListAdapter(videoTracks, this, currentSource.getTrack(Track.TrackType.VIDEO)));
         this.trackList.setLayoutManager(new GridLayoutManager(context, 2));
      }

      float speed = currentSource.getSpeed();
      TextView speedText = this.speedText;
      // The string resource is formatted with the speed as its argument; the same format is reused
      // in onProgressChanged.
      speedText.setText(context.getString(StringRes.unknownErrorMessage, Float.valueOf(speed)));
      // The progress value truncates: 1.5 becomes 15, and 0.25 becomes 2. It is set before the
      // listener is attached, so this initial value sends no onSpeedSelected call.
      this.speedSeekBar.setProgress((int) (speed * 10));
      this.speedSeekBar.setOnSeekBarChangeListener(this);
      // The touch listener only manages parent interception; the bar still handles the drag
      // itself.
      this.speedSeekBar.setOnTouchListener(this);
      setContentView(sheetLayout);
   }

   @Override
   public void onTrackSelected(Track track) {
      Intrinsics.checkNotNullParameter(track, "track");
      this.callbacks.onTrackSelected(track);
   }

   @Override
   public void onProgressChanged(SeekBar seekBar,
                                 int progress, boolean fromUser) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      // Only user drags count. Programmatic changes arrive with fromUser false and are ignored.
      if (fromUser) {
         if (progress >= 0) {
            if (Intrinsics.areEqual(seekBar, this.speedSeekBar)) {
               if (progress <= this.speedSeekBar.getMax()) {
                  // Progress 0 is dropped, so the slowest speed sent is 0.1. Progress 15 sends
                  // 1.5.
                  if (progress > 0) {
                     float speed = ((float) progress) / 10.0F;
                     TextView textView = this.speedText;
                     textView.setText(getContext().getString(StringRes.unknownErrorMessage, Float.valueOf(speed)));
                     this.callbacks.onSpeedSelected(speed);
                  }
               }
            }
         }
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) { }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) { }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouch(View v, MotionEvent event) {
      Intrinsics.checkNotNull(v);
      if (v.getId() == R.id.seek_bar) {
         Intrinsics.checkNotNull(event);
         // Action 0 is ACTION_DOWN. While a finger is down, the parent is asked not to take the
         // touch stream, so vertical drags move the bar instead of being claimed by a parent view.
         if (event.getAction() == 0) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
         }

         // Action 1 is ACTION_UP, which lets the parent intercept touches again.
         if (event.getAction() == 1) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
         }
      }

      // Returning false lets the bar's own onTouchEvent run for every event.
      return false;
   }
}
