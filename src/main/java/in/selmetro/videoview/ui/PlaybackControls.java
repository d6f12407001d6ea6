/*
 * Binds the on-screen playback controls inside a given view group and turns their clicks into
 * ControlsCallbacks calls. The constructor looks up every control by id and registers itself as
 * click listener for play/pause, window mode, forward, rewind and settings. The playlist button
 * and live label get listeners only through setPlaylistListener and setLiveColor. A local playing
 * flag tracks play/pause taps. The remaining methods switch between live and on-demand layouts and
 * update icons and colours.
 */
package in.selmetro.videoview.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import api.ControlsCallbacks;
import api.ScreenMode;

import kotlin.jvm.internal.Intrinsics;

import in.selmetro.videoview.ColorRes;
import in.selmetro.videoview.DrawableRes;
import in.selmetro.videoview.R;

public final class PlaybackControls implements View.OnClickListener {

   private final ImageView playPauseIcon;
   private final ImageButton windowModeButton;
   private final ImageButton forwardButton;
   private final ImageButton rewindButton;
   private final ImageButton settingsButton;
   private final ImageButton playlistButton;
   private final TextView liveLabel;
   private final RelativeLayout durationsLayout;
   private final DefaultTimeBar timeBar;
   private final SeekBar liveProgressBar;
   private final ControlsCallbacks callbacks;
   /**
    * Never read from the player. It starts true and flips on each play/pause tap, so it can drift
    * if playback is paused elsewhere.
    */
   private boolean playing;

   public PlaybackControls(ViewGroup hud, ControlsCallbacks _callbacks) {

      Intrinsics.checkNotNullParameter(hud, "hud");
      Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");

      this.callbacks = _callbacks;
      // Each lookup must find its view: a missing id fails the null check, and a view of the wrong
      // type fails the cast.
      View findViewById = hud.findViewById(R.id.exo_play_pause);
      Intrinsics.checkNotNullExpressionValue(findViewById, "hud.findViewById(R.id.exo_play_pause)");
      playPauseIcon = (ImageView) findViewById;
      View findViewById2 = hud.findViewById(R.id.window_mode);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "hud.findViewById(R.id.window_mode)");
      windowModeButton = (ImageButton) findViewById2;
      View findViewById3 = hud.findViewById(R.id.forward);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "hud.findViewById(R.id.forward)");
      forwardButton = (ImageButton) findViewById3;
      View findViewById4 = hud.findViewById(R.id.rewind);
      Intrinsics.checkNotNullExpressionValue(findViewById4, "hud.findViewById(R.id.rewind)");
      rewindButton = (ImageButton) findViewById4;
      View findViewById5 = hud.findViewById(R.id.settings);
      Intrinsics.checkNotNullExpressionValue(findViewById5, "hud.findViewById(R.id.settings)");
      settingsButton = (ImageButton) findViewById5;
      View findViewById6 = hud.findViewById(R.id.vod_list);
      Intrinsics.checkNotNullExpressionValue(findViewById6, "hud.findViewById(R.id.vod_list)");
      playlistButton = (ImageButton) findViewById6;
      View findViewById7 = hud.findViewById(R.id.tv_live);
      Intrinsics.checkNotNullExpressionValue(findViewById7, "hud.findViewById(R.id.tv_live)");
      liveLabel = (TextView) findViewById7;
      View findViewById8 = hud.findViewById(R.id.rl_durations);
      Intrinsics.checkNotNullExpressionValue(findViewById8, "hud.findViewById(R.id.rl_durations)");
      durationsLayout = (RelativeLayout) findViewById8;
      View findViewById9 = hud.findViewById(R.id.exo_progress);
      Intrinsics.checkNotNullExpressionValue(findViewById9, "hud.findViewById(R.id.exo_progress)");
      timeBar = (DefaultTimeBar) findViewById9;
      View findViewById10 = hud.findViewById(R.id.liveProgressBar);
      Intrinsics.checkNotNullExpressionValue(findViewById10, "hud.findViewById(R.id.liveProgressBar)");
      liveProgressBar = (SeekBar) findViewById10;
      // Starts true, so the first play/pause tap sends onPlayPause(true).
      playing = true;
      // The playlist button and live label are left without this listener here.
      windowModeButton.setOnClickListener(this);
      forwardButton.setOnClickListener(this);
      rewindButton.setOnClickListener(this);
      settingsButton.setOnClickListener(this);
      playPauseIcon.setOnClickListener(this);
   }

   public final void updateWindowModeIcon(ScreenMode newMode) {
      Intrinsics.checkNotNullParameter(newMode, "newMode");
      // The icon shows the action on offer: windowed mode shows the fullscreen icon, and full
      // screen shows the exit icon.
      windowModeButton.setImageResource((newMode == ScreenMode.WINDOWED) ? DrawableRes.fullscreenIcon : DrawableRes.exitFullscreenIcon);
   }

   public final void setPlaylistListener(boolean isChecked, View.OnClickListener onClickListener) {

      Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");

      // When false, the button is only hidden; a listener attached by an earlier call stays on it.
      if (isChecked) {
         playlistButton.setOnClickListener(onClickListener);
         playlistButton.setVisibility(View.VISIBLE);
      } else {
         playlistButton.setVisibility(View.GONE);
      }
   }

   @SuppressLint({"ClickableViewAccessibility"})
   public final void setLiveMode(boolean isChecked) {
      // Live mode swaps the duration texts and time bar for the live label and a separate progress
      // bar. The forward button is visible in both branches.
      if (isChecked) {
         forwardButton.setVisibility(View.VISIBLE);
         liveLabel.setVisibility(View.VISIBLE);
         durationsLayout.setVisibility(View.GONE);
         timeBar.setVisibility(View.GONE);
         liveProgressBar.setVisibility(View.VISIBLE);
         // Returning true consumes every touch, so the live bar cannot be dragged. The listener
         // stays attached after leaving live mode, but the bar is then hidden.
         liveProgressBar.setOnTouchListener((v, event) -> true);
      } else {
         forwardButton.setVisibility(View.VISIBLE);
         liveLabel.setVisibility(View.GONE);
         durationsLayout.setVisibility(View.VISIBLE);
         timeBar.setVisibility(View.VISIBLE);
         liveProgressBar.setVisibility(View.GONE);
      }
   }

   /**
    * True colours the label with the accent colour. False uses the overlay colour and makes the
    * label clickable, so a tap leads to onLiveClicked. Once attached, that click listener stays on
    * the label.
    */
   public final void setLiveColor(boolean isChecked) {
      if (isChecked) {
         liveLabel.setTextColor(ContextCompat.getColor(liveLabel.getContext(), ColorRes.accentColor));
      } else {
         liveLabel.setOnClickListener(this);
         liveLabel.setTextColor(ContextCompat.getColor(liveLabel.getContext(), ColorRes.overlayColor));
      }
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      int id = v.getId();
      if (id == R.id.exo_play_pause) {
         // The callback gets the state before the toggle: true on the first tap, false on the
         // second, and so on.
         callbacks.onPlayPause(playing);
         playing = !playing;
      } else if (id == R.id.forward) {
         callbacks.onSeekBy(10L); // seek by 10 seconds
      } else if (id == R.id.rewind) {
         callbacks.onSeekBy(-10L); // seek by -10 seconds
      } else if (id == R.id.settings) {
         callbacks.onSettingsClicked();
      } else if (id == R.id.tv_live) {
         callbacks.onLiveClicked();
      } else if (id == R.id.window_mode) {
         // toggleWindowMode returns the resulting mode, and the icon follows the same rule as
         // updateWindowModeIcon.
         ScreenMode mode = callbacks.toggleWindowMode();
         windowModeButton.setImageResource((mode == ScreenMode.WINDOWED) ? DrawableRes.fullscreenIcon : DrawableRes.exitFullscreenIcon);
      }
   }
}
