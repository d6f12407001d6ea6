/*
 * Wraps an ExoPlayer and its DefaultTrackSelector to carry out playback commands: play, pause,
 * seek, speed, track choice and window mode. It reports each change to an optional VideoCallbacks
 * listener. Speed and track changes are also written into the current Source, when one is set, so
 * its stored state follows the player. The window mode field starts from the device orientation at
 * construction. applyWindowMode changes the system UI flags and the field, while
 * setOrientationForMode changes the field and the requested Activity orientation. Player failures
 * during speed and seek changes are rethrown as VideoViewException.
 */
package in.selmetro.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import api.ControllerApi;
import api.ScreenMode;
import api.VideoCallbacks;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.player.media.Source;
import app.player.media.Track;

import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * Controller Class to control the playback and other features of the video.
 */

public final class PlaybackController implements ControllerApi {

   /*Context of the host; used as the Activity when it is one*/
   private final Context context;

   /*Player Instance for controlling playback*/
   private final ExoPlayer player;

   /*TrackSelector Instance to select different tracks for video playback*/
   private final DefaultTrackSelector trackSelector;

   /*Listener for the playback events*/
   private VideoCallbacks callbacks;

   /**
    * Set to FULL_SCREEN by the constructor when the configuration is landscape at construction
    * time; any other orientation keeps WINDOWED.
    */
   private ScreenMode windowMode = ScreenMode.WINDOWED;

   /**
    * Null until setMediaSource is called; while null, speed and track changes reach only the
    * player and the listener.
    */
   private Source mediaSource;

   public PlaybackController(Context _context, ExoPlayer _player,
       DefaultTrackSelector _trackSelector) {
      Intrinsics.checkNotNullParameter(_context, "_context");
      Intrinsics.checkNotNullParameter(_player, "_player");
      Intrinsics.checkNotNullParameter(_trackSelector, "_trackSelector");
      this.context = _context;
      this.player = _player;
      this.trackSelector = _trackSelector;

      if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         windowMode = ScreenMode.FULL_SCREEN;
      }
   }

   @Override
   public void applyWindowMode(ScreenMode mode) {

      Intrinsics.checkNotNullParameter(mode, "mode");

      // With a non-Activity context the whole method does nothing: the flags, the mode field and
      // the listener are all left untouched.
      Activity activity = context instanceof Activity ? (Activity) context : null;
      if (activity != null) {
         View decorView = activity.getWindow().getDecorView();
         switch (mode) {
            case WINDOWED:
               // Setting only LAYOUT_STABLE clears the fullscreen and hide-navigation flags left
               // by a previous FULL_SCREEN call.
               decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
               break;
            case FULL_SCREEN:
               // Hides the status and navigation bars and lays content out behind them; IMMERSIVE
               // keeps them hidden until the user swipes them back.
               int uiOptions =
                   View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                       View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                       View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                       View.SYSTEM_UI_FLAG_FULLSCREEN |
                       View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                       View.SYSTEM_UI_FLAG_IMMERSIVE;
               decorView.setSystemUiVisibility(uiOptions);
         }

         // The field and the listener are updated only after the flags are applied. The requested
         // orientation is not changed here; that is setOrientationForMode's job.
         setWindowMode(mode);
         VideoCallbacks callbacks = getCallbacks();

         if (callbacks != null) {
            callbacks.onWindowModeChanged(mode);
         }
      }
   }

   /**
    * Any exception in the block is turned into INVALID_STATE after its stack trace is printed.
    * This covers a value the player rejects as well as failures in the Source or the listener.
    */
   public void setSpeed(float speed) throws VideoViewException {
      try {
         player.setPlaybackParameters(new PlaybackParameters(speed));
         if (mediaSource != null) {
            mediaSource.setSpeed(speed);
         }
         if (callbacks != null) {
            callbacks.onSpeedChanged(speed);
         }
      } catch (Exception e) {
         e.printStackTrace();
         throw new VideoViewException(VideoViewException.ErrorType.INVALID_STATE);
      }
   }

   /**
    * Track.select applies the choice to the track selector. The Source then stores the track under
    * its own track type, and the listener is told.
    */
   public void selectTrack(Track track) throws VideoViewException {

      Intrinsics.checkNotNullParameter(track, "track");

      track.select(trackSelector);
      if (mediaSource != null) {
         mediaSource.setTrack(track.getTrackType(), track);
      }
      if (callbacks != null) {
         callbacks.onTrackChanged(track);
      }
   }

   @Override
   public void pause() {
      // The listener hears onPaused as soon as the flag is set, not when the player actually
      // reaches a paused state.
      player.setPlayWhenReady(false);
      if (callbacks != null) {
         callbacks.onPaused();
      }
   }

   public final VideoCallbacks getCallbacks() {
      return callbacks;
   }

   public final ScreenMode getWindowMode() {
      return windowMode;
   }

   public void play() {
      player.setPlayWhenReady(true);
      if (callbacks != null) {
         callbacks.onPlaying();
      }
   }

   public final void setOrientationForMode(ScreenMode mode) {

      Intrinsics.checkNotNullParameter(mode, "mode");

      windowMode = mode;
      Activity activity = context instanceof Activity ? (Activity) context : null;
      if (activity != null) {
         switch (mode) {
            case WINDOWED:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
               break;
            case FULL_SCREEN:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
         }
      }
   }

   /**
    * Converts seconds to milliseconds and lets seekTo clamp the result. For example, at 30 000 ms,
    * seekBy(-10) targets 20 000 ms, and seekBy(-40) targets -10 000, which becomes 0.
    */
   public void seekBy(long seconds) throws VideoViewException {
      seekTo(player.getCurrentPosition() + (seconds * 1000));
   }

   public void seekTo(long milliSeconds) throws VideoViewException {

      // The old position is read before seeking so the listener can be told how far the position
      // jumped.
      long oldPosition = player.getCurrentPosition();

      long videoDuration = player.getDuration();

      // Clamps the target to the range 0 to the current duration. At 95 000 ms in a 100 000 ms
      // video, a target of 105 000 becomes 100 000.
      if (milliSeconds < 0) {
         milliSeconds = 0;
      } else if (milliSeconds > videoDuration) {
         milliSeconds = videoDuration;
      }

      try {
         player.seekTo(milliSeconds);
         if (callbacks != null) {
            // Integer division truncates toward zero. A move from 95 000 to 100 000 ms reports 5,
            // and a 1 500 ms move reports 1.
            callbacks.onSkipped((milliSeconds - oldPosition) / 1000, milliSeconds);
         }
      } catch (IllegalSeekPositionException e) {
         e.printStackTrace();
         throw new VideoViewException(VideoViewException.ErrorType.ILLEGAL_SEEK_POSITION);
      }
   }

   /**
    * Passing null removes the listener; every notification in this class checks for null first.
    */
   public final void setCallbacks(VideoCallbacks videoCallbacks) {
      this.callbacks = videoCallbacks;
   }

   public final void setMediaSource(Source source) {
      mediaSource = source;
   }

   /**
    * Only records the mode; it changes neither the system UI nor the orientation.
    */
   public final void setWindowMode(ScreenMode mode) {
      Intrinsics.checkNotNullParameter(mode, "<set-?>");
      this.windowMode = mode;
   }
}
