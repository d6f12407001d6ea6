/*
 * Wraps one ExoPlayer at a time for the music service. setMetadata either resumes the player that
 * already holds the same media URI, or releases it and builds a new one for the new URI, then
 * starts playback. pause, seekTo and every player event rebuild a PlaybackStateCompat from the
 * player's state, position and speed and pass it to the TransportCallback. When the player reaches
 * its end, the adapter calls the callback's onStop instead of reporting a state.
 */
package in.selmetro.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.Objects;

/**
 * Plays the music service's current item on ExoPlayer and reports the player's state, the item's
 * duration and its end to the service through a TransportCallback.
 */
public final class MediaPlayerAdapter implements Player.Listener {

    /**
     * The same set of actions is advertised in every state report, whatever the player's state.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private final Context context;
    private final TransportCallback callback;
    private ExoPlayer player;
    private MediaMetadataCompat metadata;

    public MediaPlayerAdapter(Context context, TransportCallback callback) {
        // Only the application context is kept, so the adapter does not hold on to the component
        // that created it.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    /**
     * Plays the given item: another media URI is loaded from its start, the one already loaded
     * resumes where it stood.
     */
    public void setMetadata(MediaMetadataCompat newMetadata) {
        String uri = newMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        // Reuse needs the same URI and a player that is ready or buffering. After the item ended,
        // failed or went idle, the same URI is loaded again from its start; for example, playing a
        // finished track again rebuilds the player and starts at 0.
        boolean loaded = player != null && metadata != null
                && Objects.equals(uri, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                && (player.getPlaybackState() == Player.STATE_READY
                        || player.getPlaybackState() == Player.STATE_BUFFERING);
        // The new metadata is stored before any rebuild, so getMetadata returns the item being
        // started even while it loads.
        metadata = newMetadata;
        if (!loaded) {
            // The old player loses this listener before release, so its last events do not reach
            // the callback.
            release();
            player = new ExoPlayer.Builder(context).build();
            player.addListener(this);
            player.setMediaItem(MediaItem.fromUri(Uri.parse(uri)));
            player.prepare();
        }
        player.play();
        // Reported at once; the player's listener reports again as the state moves on.
        report();
    }

    public void pause() {
        // Without a player nothing happens and nothing is reported.
        if (player != null) {
            player.pause();
            report();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
            report();
        }
    }

    private void release() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * Ready with play-when-ready gives playing, ready without it gives paused, and ended gives
     * stopped. Idle gives error when the player holds an error and none otherwise.
     */
    private int stateOf(int playbackState, boolean playWhenReady) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return player.getPlayerError() != null ? PlaybackStateCompat.STATE_ERROR : PlaybackStateCompat.STATE_NONE;
        }
    }

    private void report() {
        // Needs a player: every caller has just built one, checks for one first, or runs as that
        // player's listener.
        int state = stateOf(player.getPlaybackState(), player.getPlayWhenReady());
        callback.updatePlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, player.getCurrentPosition(), player.getPlaybackParameters().speed)
                .build());
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            // The item played to its end: the service goes on to the next one.
            callback.onStop();
            return;
        }
        if (playbackState == Player.STATE_READY) {
            callback.seekTo(player.getDuration());
        }
        report();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        report();
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        report();
    }
}
