/*
 * Connects a MediaBrowserCompat to MusicService. Once connected, it builds a MediaControllerCompat
 * from the session token and registers one internal ControllerCallback on it. That callback passes
 * metadata and playback-state changes on to every callback added with registerCallback. prepare()
 * needs a connection: without one it records the request and connects, and
 * ConnectionCallback.onConnected then subscribes to the root; with one it drops and renews the
 * root subscription. Children arrive through SubscriptionCallback at onLoadChildren, and a
 * destroyed session disconnects everything so the next connect() starts a new browser.
 */
package in.selmetro.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * The app's client of {@link MusicService}: connects a MediaBrowserCompat to it, keeps the
 * MediaControllerCompat of its session and passes the controller's changes to the callbacks
 * registered here. {@link #prepare()} asks the service for its children again, which reach
 * {@link #onLoadChildren}, where a subclass queues and plays its items.
 */
public class MediaBrowserHelper {
    private static final String TAG = "MediaBrowserHelper";

    private final Context context;
    /**
     * Listeners fed by ControllerCallback; entries are only ever added, and registerCallback
     * refuses null.
     */
    private final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();
    private final ConnectionCallback connectionCallback = new ConnectionCallback();
    private final ControllerCallback controllerCallback = new ControllerCallback();
    private final SubscriptionCallback subscriptionCallback = new SubscriptionCallback();

    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    /**
     * Set by prepare() while disconnected and cleared in onConnected once the pending subscription
     * is made, so one connection answers one postponed prepare.
     */
    private boolean prepareOnConnect;

    public MediaBrowserHelper(Context context) {
        this.context = context;
    }

    public void connect() {
        // A second connect() while a browser exists, connecting or connected, does nothing;
        // disconnect() nulls the browser so the next call builds a new one.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class), connectionCallback, null);
            mediaBrowser.connect();
        }
    }

    public void disconnect() {
        // The controller is dropped first, so no further change reaches the listeners once the
        // browser goes.
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        mediaBrowser = null;
    }

    /** Loads the service's children again; connects first when not connected. */
    public void prepare() {
        if (mediaBrowser == null || !mediaBrowser.isConnected()) {
            prepareOnConnect = true;
            connect();
            return;
        }
        String root = mediaBrowser.getRoot();
        // Dropping the root subscription first means the subscribe that follows starts a new one,
        // whose result reaches onLoadChildren.
        mediaBrowser.unsubscribe(root);
        mediaBrowser.subscribe(root, subscriptionCallback);
    }

    public boolean isPlaying() {
        // False before the connection, after disconnect(), or while the session has no playback
        // state yet.
        PlaybackStateCompat state = mediaController == null ? null : mediaController.getPlaybackState();
        return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    public void registerCallback(MediaControllerCompat.Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public MediaControllerCompat getMediaController() {
        // Callers must wait for onConnected; before it and after disconnect() this throws.
        if (mediaController == null) {
            throw new IllegalStateException("MediaController is null!");
        }
        return mediaController;
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return getMediaController().getTransportControls();
    }

    /** The session's controller is ready. */
    protected void onConnected(MediaControllerCompat mediaController) {
    }

    /** The service answered a subscription with its children. */
    protected void onLoadChildren(String parentId, List<? extends MediaBrowserCompat.MediaItem> children) {
    }

    private final class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            try {
                // If building the controller fails, the failure is only logged and the helper
                // stays without a controller, so getMediaController() keeps throwing and no
                // pending prepare is answered.
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            } catch (RuntimeException e) {
                Logger.d(TAG, "onConnected: " + e);
                return;
            }
            mediaController.registerCallback(controllerCallback);
            MediaBrowserHelper.this.onConnected(mediaController);
            // Pushes the current metadata and state at once, so listeners registered before the
            // connection start with the session's present values instead of waiting for the next
            // change.
            if (callbacks.size() > 0) {
                controllerCallback.onMetadataChanged(mediaController.getMetadata());
                controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            }
            // A prepare asked for before the connection is answered now.
            if (prepareOnConnect) {
                prepareOnConnect = false;
                mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);
            }
        }
    }

    private final class SubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            onLoadChildren(parentId, children);
        }
    }

    private final class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Iterates over a copy, so a listener that registers another during dispatch does not
            // disturb the loop.
            for (MediaControllerCompat.Callback callback : new ArrayList<>(callbacks)) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaControllerCompat.Callback callback : new ArrayList<>(callbacks)) {
                callback.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onSessionDestroyed() {
            // A destroyed session also ends the browser connection; connect() or prepare()
            // afterwards builds both anew.
            disconnect();
        }
    }
}
