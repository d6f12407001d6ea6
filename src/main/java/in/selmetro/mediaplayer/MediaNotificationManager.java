/*
 * Builds the music service's media-style notification and turns its buttons back into session
 * commands. The constructor creates the low-importance channel once and registers a non-exported
 * receiver for five private actions. getNotification records the session token. Each button is a
 * broadcast PendingIntent carrying one of those actions, which ActionReceiver maps to the matching
 * transport control on a controller built from that token. Presses before the first
 * getNotification are ignored, since no token exists yet. stop() unregisters the receiver and
 * cancels every notification of this manager.
 */
package in.selmetro.mediaplayer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

/**
 * Builds the music service's notification: the item's title, its art and the transport buttons
 * (previous, play or pause, next, stop), which reach the media session's transport controls.
 */
public final class MediaNotificationManager {

    /**
     * The actions must match both the receiver's filter and the PendingIntents, and both are built
     * from these same constants.
     */
    private static final String CHANNEL_ID = "in.selmetro.mediaplayer.music";
    private static final String ACTION_PREFIX = "in.selmetro.mediaplayer.";
    private static final String ACTION_PREVIOUS = ACTION_PREFIX + "PREVIOUS";
    private static final String ACTION_PLAY = ACTION_PREFIX + "PLAY";
    private static final String ACTION_PAUSE = ACTION_PREFIX + "PAUSE";
    private static final String ACTION_NEXT = ACTION_PREFIX + "NEXT";
    private static final String ACTION_STOP = ACTION_PREFIX + "STOP";

    /** The screen a tap on the notification opens (set by the app's music screen). */
    private static Class<? extends Activity> activityClass;

    private final MusicService service;
    private final NotificationManager notificationManager;
    private final ActionReceiver receiver = new ActionReceiver();
    private MediaSessionCompat.Token token;

    public MediaNotificationManager(MusicService service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and a channel already made on an earlier start is
        // reused rather than created again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.music_channel), NotificationManager.IMPORTANCE_LOW));
        }
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_PREVIOUS, ACTION_PLAY, ACTION_PAUSE, ACTION_NEXT, ACTION_STOP}) {
            filter.addAction(action);
        }
        // Not exported, so only broadcasts from inside the app reach the receiver; the
        // PendingIntents below also name this package.
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerActivity(Class<? extends Activity> activity) {
        activityClass = activity;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Call once per instance, since unregistering a receiver that is not registered throws.
     */
    public void stop() {
        service.unregisterReceiver(receiver);
        notificationManager.cancelAll();
    }

    public Notification getNotification(MediaMetadataCompat metadata, PlaybackStateCompat state,
                                        MediaSessionCompat.Token token) {
        // The latest token is the one ActionReceiver uses, so the buttons follow whichever session
        // last built a notification.
        this.token = token;
        // Buffering counts as playing, so a loading stream shows pause and stays ongoing.
        boolean playing = state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING;
        MediaDescriptionCompat description = metadata.getDescription();
        // The compact view shows actions 0, 1 and 2, which by the order they are added are
        // previous, play or pause, and next; stop, added fourth, appears only in the expanded
        // view. The notification is ongoing only while playing, so a paused one can be swiped
        // away, and the delete intent then sends STOP.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2))
                .setSmallIcon(DrawableIds.iconPlay)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(description.getIconBitmap())
                .setOngoing(playing)
                .setDeleteIntent(action(ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(DrawableIds.iconPrevious, service.getString(StringIds.labelPrevious), action(ACTION_PREVIOUS));
        // Exactly one of pause or play is added, which keeps it at index 1 for the compact view.
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, service.getString(R.string.label_pause), action(ACTION_PAUSE));
        } else {
            builder.addAction(DrawableIds.iconPlay, service.getString(StringIds.labelPlay), action(ACTION_PLAY));
        }
        builder.addAction(DrawableIds.iconNext, service.getString(StringIds.labelNext), action(ACTION_NEXT))
                .addAction(DrawableIds.iconStop, service.getString(StringIds.labelStop), action(ACTION_STOP));
        if (activityClass != null) {
            Intent open = new Intent(service, activityClass).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the screen and
            // refreshes its intent on each build.
            builder.setContentIntent(PendingIntent.getActivity(service, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(action).setPackage(service.getPackageName());
        // The action's hash is the request code, giving each button its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one rather than making another.
        return PendingIntent.getBroadcast(service, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Hands a notification button to the session's transport controls. */
    private final class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (token == null || intent == null || intent.getAction() == null) {
                return;
            }
            // A new controller is built for each press from the last recorded token.
            MediaControllerCompat.TransportControls controls =
                    new MediaControllerCompat(service, token).getTransportControls();
            switch (intent.getAction()) {
                case ACTION_PREVIOUS: controls.skipToPrevious(); break;
                case ACTION_PLAY: controls.play(); break;
                case ACTION_PAUSE: controls.pause(); break;
                case ACTION_NEXT: controls.skipToNext(); break;
                case ACTION_STOP: controls.stop(); break;
                // Any action outside the five is ignored.
                default: break;
            }
        }
    }
}
