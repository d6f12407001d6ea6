/*
 * Runs music playback as a media browser service built around one lazily created MediaSession.
 * Controllers send queue and transport commands to SessionCallback, which keeps an in-memory queue
 * and current index, builds metadata for the current item and passes it to MediaPlayerAdapter. The
 * adapter reports back through ServicePlaybackCallback, whose playback states publish to the
 * session and decide whether the service runs in the foreground with a notification or stops
 * itself. A logout broadcast stops playback and tears the service down; browsing returns a root
 * with no children.
 */
package in.selmetro.mediaplayer;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MusicService extends MediaBrowserServiceCompat {

  private static final String TAG = MusicService.class.getSimpleName();

  private final Lazy<MediaSessionCompat> mediaSession;

  private SessionCallback callback;

  private MediaPlayerAdapter playback;
  private MediaNotificationManager notificationManager;

  private boolean foreground;

  private final LogoutReceiver logoutReceiver;

  public MusicService() {
    // Building the session is deferred until first use in onCreate, so callback is already
    // assigned when SessionInitializer attaches it.
    this.mediaSession = LazyKt.lazy(new SessionInitializer());
    this.callback = new SessionCallback();
    this.logoutReceiver = new LogoutReceiver();
  }

  private MediaSessionCompat getMediaSession() {
    return mediaSession.getValue();
  }

  @Override
  public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
    // Every client gets the same root, and onLoadChildren answers with an empty list, so items
    // reach playback only through queue commands.
    return new BrowserRoot("root", null);
  }

  @Override
  public void onLoadChildren(String parentMediaId, Result<List<MediaBrowserCompat.MediaItem>> result) {
    result.sendResult(new ArrayList<>());
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // This first getMediaSession call creates the session, and its token must be set before
    // browser clients can connect.
    setSessionToken(getMediaSession().getSessionToken());
    Logger.d(TAG, "onCreate: MusicService creating MediaSession, and MediaNotificationManager");
    playback = new MediaPlayerAdapter(this, new ServicePlaybackCallback());
    notificationManager = new MediaNotificationManager(this);
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    registerReceiver(logoutReceiver, new IntentFilter("ACTION_LOGOUT"),
        Context.RECEIVER_NOT_EXPORTED);
  }

  @Override
  public void onDestroy() {
    // Unregistering first keeps a logout broadcast from calling shutdownPlayback while the
    // notification manager and session are being released.
    unregisterReceiver(logoutReceiver);
    notificationManager.stop();
    playback.pause();
    getMediaSession().release();
    Logger.d(TAG, "onDestroy: MediaPlayerAdapter stopped, and MediaSession released");
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    // Stops the service when its task is removed from recents, rather than letting playback
    // continue without the app.
    stopSelf();
  }

  private final class LogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        if ("ACTION_LOGOUT".equals(intent.getAction())) {
          shutdownPlayback();
        }
      }
    }
  }

  private final class SessionInitializer extends Lambda<MediaSessionCompat> implements
      Function0<MediaSessionCompat> {

    SessionInitializer() {
      super(0);
    }

    @Override
    public MediaSessionCompat invoke() {
      MediaSessionCompat session = new MediaSessionCompat(MusicService.this, "MusicService");
      session.setCallback(callback);
      // Declares that this session handles media buttons, transport controls and queue add/remove
      // commands.
      session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
          | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
          | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
      return session;
    }
  }

  public final class SessionCallback extends MediaSessionCompat.Callback {

    private final ArrayList<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
    private int queueIndex = -1;
    private MediaMetadataCompat metadata;

    private boolean hasQueue() {
      return !queue.isEmpty();
    }

    @Override
    public void onAddQueueItem(MediaDescriptionCompat description) {
      // The queue id is the description's hashCode. The first item added moves the index from -1
      // to 0; later additions leave the current index alone.
      queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
      queueIndex = (queueIndex == -1) ? 0 : queueIndex;
      getMediaSession().setQueue(queue);
    }
    @Override
    public void onRemoveQueueItem(MediaDescriptionCompat description) {
      // Only the first item with a matching media id is removed; the index itself is not shifted,
      // and it resets to -1 only when the queue empties.
      for (int i = 0; i < queue.size(); i++) {
        if (Objects.equals(queue.get(i).getDescription().getMediaId(), description.getMediaId())) {
          queue.remove(i);
          break;
        }
      }
      queueIndex = queue.isEmpty() ? -1 : queueIndex;
      getMediaSession().setQueue(queue);
    }

    @Override
    public void onSkipToNext() {
      if (!hasQueue()) {
        return;
      }
      // Wraps around: with 3 items and index 2, the index becomes 3 % 3 = 0. Clearing metadata
      // makes onPlay rebuild it for the new index.
      queueIndex = (++queueIndex % queue.size());
      metadata = null;
      onPlay();
    }
    @Override
    public void onSkipToPrevious() {
      // Wraps backward: with 3 items and index 0, the index becomes 3 and then 2. On an empty
      // queue it ends at -1 and onPlay returns at once.
      queueIndex = (queueIndex > 0) ? queueIndex : queue.size();
      queueIndex--;
      metadata = null;
      onPlay();
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
      super.onPlayFromMediaId(mediaId, extras);
      // Items with a null media id are skipped, and if no item matches, the index is unchanged, so
      // the current item is prepared again.
      for (int i = 0, len = queue.size(); i < len; i++) {
        MediaSessionCompat.QueueItem item = queue.get(i);
        if (item.getDescription().getMediaId() != null && mediaId != null) {
          if (Objects.equals(item.getDescription().getMediaId(), mediaId)) {
            queueIndex = i;
            break;
          }
        }
      }
      metadata = null;
      onPlay();
    }
    @Override
    public void onPlay() {
      if (!hasQueue()) {
        return;
      }
      // Metadata is rebuilt from the queue only when a skip or a play-by-id has cleared it;
      // otherwise the existing metadata is passed to the adapter again.
      if (metadata == null) {
        onPrepare();
      }
      playback.setMetadata(metadata);
      Logger.d(TAG, "onPlayFromMediaId: MediaSession active");
    }

    @Override
    public void onPause() {
      playback.pause();
    }
    @Override
    public void onStop() {
      playback.pause();
      getMediaSession().setActive(false);
    }
    @Override
    public void onPrepare() {
      // Reads the current index, so it expects that index to be a valid position once the queue
      // has items.
      if (queueIndex < 0 && queue.isEmpty()) {
        return;
      }
      MediaDescriptionCompat description = queue.get(queueIndex).getDescription();
      // Album and artist both come from the description's subtitle, and String.valueOf turns a
      // null subtitle, title or URI into the text "null".
      metadata = new MediaMetadataCompat.Builder()
          .putString( MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
          .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, String.valueOf(description.getSubtitle()))
          .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, String.valueOf(description.getSubtitle()))
          .putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(description.getTitle()))
          .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, description.getIconBitmap())
          .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(description.getMediaUri()))
          .build();
      getMediaSession().setMetadata(metadata);
      if (!getMediaSession().isActive()) {
        getMediaSession().setActive(true);
      }
    }
    /**
     * Rebuilds the same fields as onPrepare plus the duration, and publishes the result to the
     * session without passing it to the adapter. Returns early while no item is selected.
     */
    public void updateMetadataWithDuration(long duration) {
      if (queueIndex < 0) {
        return;
      }
      MediaDescriptionCompat description = queue.get(queueIndex).getDescription();
      metadata = new MediaMetadataCompat.Builder()
          .putString( MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
          .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, String.valueOf(description.getSubtitle()))
          .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, String.valueOf(description.getSubtitle()))
          .putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(description.getTitle()))
          .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, description.getIconBitmap())
          .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(description.getMediaUri()))
          .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
          .build();
      getMediaSession().setMetadata(metadata);
    }

    @Override
    public void onSeekTo(long pos) {
      playback.seekTo(pos);
    }
  }

  public final class ServicePlaybackCallback extends TransportCallback {

    private final StateHandler stateHandler = new StateHandler();

    @Override
    public void onStop() {
      super.onStop();
      // When the adapter reports a stop, playback advances to the next queue item, so the queue
      // plays continuously and wraps back to the first item.
      callback.onSkipToNext();
    }

    // Receives the media duration and puts it into the session metadata.
    @Override
    public void seekTo(long position) {
      callback.updateMetadataWithDuration(position);
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat state) {
      // The session gets the new state before any notification work, so controllers see it even
      // for states the switch ignores.
      getMediaSession().setPlaybackState(state);

      // PAUSED only refreshes the notification, PLAYING and BUFFERING keep the service in
      // foreground, and STOPPED tears it down.
      switch (state.getState()) {
        case PlaybackStateCompat.STATE_PLAYING:
          stateHandler.startForegroundNotification(state);
          break;
        case PlaybackStateCompat.STATE_PAUSED:
          stateHandler.updateNotification(state);
          break;
        case PlaybackStateCompat.STATE_STOPPED:
          stateHandler.handleStopped(state);
          break;
        case PlaybackStateCompat.STATE_BUFFERING:
          stateHandler.startForegroundNotification(state);
          break;
        default:
          break;
      }
    }

    public final class StateHandler {

      public void handleStopped(PlaybackStateCompat state) {
        // Removes the notification and stops the service; clearing the flag makes the next PLAYING
        // or BUFFERING state start the service again.
        stopForeground(true);
        stopSelf();
        foreground = false;
      }

      public void startForegroundNotification(PlaybackStateCompat state) {
        MediaMetadataCompat metadata = playback.getMetadata();
        // Throws if the adapter has no metadata yet, because the notification is built from it.
        Objects.requireNonNull(metadata);
        Notification notification = notificationManager.getNotification(metadata, state,
            Objects.requireNonNull(getSessionToken()));
        // startForegroundService runs only when the service is not already in the foreground.
        // startForeground then runs on every call, so a new notification replaces the previous
        // one.
        if (!foreground) {
          ContextCompat.startForegroundService(MusicService.this, new Intent(MusicService.this, MusicService.class));
          foreground = true;
        }
        startForeground(412, notification);
      }

      public void updateNotification(PlaybackStateCompat state) {
        // Leaves the foreground state but keeps the notification, then reposts it under the same
        // id used by startForeground so it is updated in place.
        stopForeground(false);

        MediaMetadataCompat metadata = playback.getMetadata();
        Objects.requireNonNull(metadata);
        Notification notification = notificationManager.getNotification(metadata, state,
            Objects.requireNonNull(getSessionToken()));
        notificationManager.getNotificationManager()
            .notify(412, notification);
      }
    }
  }

  private void shutdownPlayback() {

    playback.pause();
    getMediaSession().setActive(false);
    // Publishes STOPPED with position -1 and speed 1 directly to the session. This does not go
    // through updatePlaybackState, so the teardown below repeats handleStopped's steps inline.
    getMediaSession().setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, -1, 1).build());

    stopForeground(true);
    stopSelf();
    foreground = false;
  }

  public static final class Companion {

    private Companion() {
    }
  }

  /**
   * The companion instance holds no state and exposes no members.
   */
  public static final Companion companion = new Companion();
}
