/*
 * Hosts an ExoPlayer inside an inflated StyledPlayerView and drives it from XML attributes, a
 * custom HUD and lifecycle events. The constructor reads the attributes first. initViews then
 * builds the player, the track selector and the PlaybackController, and a source can be loaded
 * only after that, because loadSource calls into both. PlayerListener turns player state changes
 * into spinner visibility, HUD live mode and callbacks, and it prepares the track lists on the
 * first READY after each load. ControlsListener routes HUD actions to the controller and sets the
 * scrubbing flag that the lifecycle handlers check before they pause or resume.
 */
package in.selmetro.videoview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.player.media.Source;
import app.player.media.Track;

import api.ControlsCallbacks;
import api.ControllerApi;
import api.ScreenMode;
import api.TrackCallbacks;
import api.VideoCallbacks;

import in.selmetro.videoview.ui.PlaybackControls;
import in.selmetro.videoview.ui.SettingsSheet;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Video view that wraps an ExoPlayer {@link StyledPlayerView} with its own HUD, settings sheet,
 * buffering spinner and lifecycle-driven pause/resume.
 */
public final class VisionVideoView extends FrameLayout implements LifecycleObserver {
    private StyledPlayerView playerView;
    private PlaybackControls hud;
    private VideoCallbacks callbacks;
    private Source source;
    private ProgressBar progressBar;
    /**
     * Live-mode flag stored by setControlsVisible and passed to the settings sheet as its current
     * value.
     */
    private boolean controlsVisible;

    private PlaybackController controller;

    /**
     * True from each loadSource until the next READY state, so track preparation runs once per
     * loaded source.
     */
    private boolean firstLoad = true;
    /**
     * True while the HUD reports a scrub in progress, and the lifecycle pause and resume handlers
     * do nothing while it is set.
     */
    private boolean scrubbing;
    private final PlayerListener playerListener = new PlayerListener();

    private ExoPlayer player;
    /**
     * Calling getContext() here works because field initialisers run after the FrameLayout
     * constructor has stored the context.
     */
    private final DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());

    /**
     * For properties that reside in the XML block instead.
     */
    private boolean autoPlay = true;
    private String userAgent = "VisionVideoView";
    /**
     * Default HUD color, which an XML hudColor attribute can replace before initViews reads it.
     */
    private int hudColor = ContextCompat.getColor(getContext(), ColorRes.backgroundColor);

    public VisionVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.VisionVideoView, 0, 0
        );

        // The finally block recycles the TypedArray even if reading a value throws.
        try {
            // Load source (if included)
            String sourceURL = typedArray.getString(R.styleable.VisionVideoView_source);
            if (sourceURL != null) {
                source = new Source(sourceURL);
            }

            // Load autoplay condition (if included)
            setAutoPlay(typedArray.getBoolean(R.styleable.VisionVideoView_autoPlay, true));

            // Override the user-agent (if included).
            String newUserAgent = typedArray.getString(R.styleable.VisionVideoView_userAgent);
            if (newUserAgent != null) {
                setUserAgent(newUserAgent);
            }

            // Override HUD color.
            int hudColor = typedArray.getResourceId(R.styleable.VisionVideoView_hudColor, -1);
            // -1 is the default passed to getResourceId, so it means the attribute was absent; any
            // other value is a resource id that is resolved to a color int.
            if (hudColor != -1) {
                setHudColor(ContextCompat.getColor(context, hudColor));
            }
        } finally {
            typedArray.recycle();
        }

        // The views, player and controller must exist before loadSource runs, because it calls
        // into the player and the controller.
        initViews();

        if (source != null) {
            loadSource(source);
        }
    }

    private MediaSource.Factory getMediaSourceFactory() {
        // For live items, playback targets a position 5000 ms behind the live edge.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(getContext())
                .setLiveTargetOffsetMs(5000);

        return factory;
    }

    /**
     * Package-level accessor that lets SourceLazy read the view's current source each time it is
     * called.
     */
    static Source sourceOf(VisionVideoView view) {
        return view.source;
    }

    private void loadSource(Source source) {
        // Resetting the flag makes the next READY state rebuild the track lists for this source.
        firstLoad = true;
        this.source = source;
        player.setPlayWhenReady(autoPlay);
        // The new item starts at position 0, and it plays once ready only when autoPlay is set.
        player.seekTo(0);
        player.addListener(playerListener);
        // resetPosition=false keeps the seekTo(0) above, and resetState=false keeps the player's
        // other state.
        player.prepare(this.source.createMediaSource(getContext(), userAgent), false, false);
        controller.setMediaSource(source);
    }

    /**
     * Initialise the views
     */
    private void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(LayoutRes.videoLayout, this, false));
        playerView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progressBar);
        // Sets the parameters to an unchanged copy of the current ones, and later track choices go
        // through the controller.
        trackSelector.setParameters(trackSelector.getParameters().buildUpon());
        player = new ExoPlayer.Builder(getContext())
            .setMediaSourceFactory(getMediaSourceFactory())
            .setTrackSelector(trackSelector)
            .build();
        playerView.setPlayer(player);
        // The controller shares this player and track selector, so its speed, seek and track
        // changes act on the same playback.
        controller = new PlaybackController(getContext(), player, trackSelector);

        ViewGroup exoContainer = playerView.findViewById(R.id.exo_controller);
        // hudColor is read only here, so the container gets the value held at construction time.
        exoContainer.setBackgroundColor(hudColor);
        hud = new PlaybackControls(exoContainer, new ControlsListener());
    }

    public final boolean getAutoPlay() { return autoPlay; }
    public final VideoCallbacks getCallbacks() { return callbacks; }
    public final ControllerApi getController() { return controller; }
    public final int getHudColor() { return hudColor; }
    public final String getUserAgent() { return userAgent; }

    /**
     * Aliases for lifecycle
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPauseLifecycle() {
        // Playback is not paused mid-scrub, because the HUD resumes it when scrubbing ends.
        if (!scrubbing) player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResumeLifecycle() {
        // Playback resumes only when autoPlay is on; otherwise it stays in whatever state it had.
        if (this.autoPlay && !scrubbing) player.setPlayWhenReady(true);
    }

    public final void bindLifecycle(Lifecycle lifecycle) {
        // Registers the annotated ON_PAUSE and ON_RESUME handlers of this view with the given
        // lifecycle.
        lifecycle.addObserver(this);
    }

    /**
     * HUD customisation
     */
    public final void setScreenMode(ScreenMode newMode) {
        hud.updateWindowModeIcon(newMode);
    }

    public final void setAutoPlay(boolean newValue) {
        this.autoPlay = newValue;
    }

    public final void setCallbacks(final VideoCallbacks newValue) {
        this.callbacks = newValue;
        // The same callbacks are also passed to the controller.
        controller.setCallbacks(newValue);
    }

    public final void setHudColor(int newValue) {
        this.hudColor = newValue;
    }

    public final void setUserAgent(@NotNull String newValue) {
        this.userAgent = newValue;
    }

    public final void setSourceUrl(@NotNull String sourceURL) {
        // Replaces the current source and restarts playback from position 0.
        loadSource(new Source(sourceURL));
    }

    /**
     * Plays the source as a live stream: the HUD shows its live label and bar instead of the
     * time bar, and playback joins at the live edge.
     */
    public final void startLive() {
        startLive(true);
    }

    public final void startLive(boolean live) {
        // Switches the HUD between its live label and bar and the normal time bar.
        setControlsVisible(live);
        // For a live item the default position is near the live edge, offset by the 5000 ms target
        // set in getMediaSourceFactory.
        if (live) player.seekToDefaultPosition();
    }

    public final void release() {
        // The listener is removed before the player is released, and nothing in this class
        // rebuilds the player afterwards.
        player.removeListener(playerListener);
        player.release();
    }

    /**
     * Passes a click listener to the HUD, if the HUD has been created.
     * @param onClickListener OnClick listener method
     */
    public final void setHudClickListener(boolean displayFullscreen, View.OnClickListener onClickListener) {
        if (this.hud != null) {
            this.hud.setPlaylistListener(displayFullscreen, onClickListener);
        }
    }

    public final void setControlsVisible(boolean newValue) {
        // The flag is stored even when there is no HUD yet, so the settings sheet still receives
        // the current value.
        this.controlsVisible = newValue;
        if (this.hud != null) {
            this.hud.setLiveMode(newValue);
        }
    }

    /**
     * Listens to the player's state, errors and events and forwards them to the HUD and callbacks.
     */
    private final class PlayerListener implements Player.Listener {
        private boolean isSourceError(PlaybackException error) {
            // An error qualifies only if it has the behind-live-window error code and a
            // BehindLiveWindowException appears somewhere in its cause chain.
            if (!(error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)) {
                return false;
            }

            // Walks the cause chain until getCause() returns null.
            for (Throwable cause = error.getCause(); cause != null; cause = cause.getCause()) {
                if (cause instanceof BehindLiveWindowException) return true;
            }

            return false;
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // Falling behind the live window is handled by rebuilding the media source and
            // preparing again, and other errors get no handling in this method.
            if (isSourceError(error)) {
                player.stop();
                // The false argument keeps the current position, and the rebuilt source uses the
                // current user agent.
                player.setMediaSource(source.createMediaSource(getContext(), getUserAgent()), false);
                player.prepare();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            switch (state) {
                // IDLE: nothing to do.
                case Player.STATE_IDLE: break;

                // BUFFERING: show the spinner.
                case Player.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    if (callbacks != null) callbacks.onBuffering();
                    break;

                // READY: playback can start.
                case Player.STATE_READY:
                    // Runs on every READY, so the HUD follows whether the current item is live.
                    hud.setLiveMode(player.isCurrentMediaItemLive());

                    // Hide progressBar
                    progressBar.setVisibility(View.GONE);

                    // Callback
                    if (callbacks != null) callbacks.onReady();

                    // This function runs on every buffering completion. Therefore, it is set as false
                    // to prevent multiple redundant calls.
                    if (firstLoad) {
                        firstLoad = false;

                        // This can be null when no tracks are mapped, and the source is still
                        // marked prepared in that case.
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                        if (mappedTrackInfo != null) {
                            Resources resources = VisionVideoView.this.getResources();
                            source.prepareTracks(resources, mappedTrackInfo);
                        }

                        // Marking the source prepared lets onSettingsClicked open the sheet, which
                        // it refuses to do for a source that is not yet prepared.
                        source.markPrepared();
                    }
                    break;

                // ENDED: Playback completed.
                case Player.STATE_ENDED:
                    // Stop continuous playback and reset player
                    player.seekTo(0);
                    // Rewinding and then pausing leaves the item at its start, so it does not play
                    // again on its own.
                    player.setPlayWhenReady(false);

                    if (callbacks != null) {
                        callbacks.onPlaybackEnded();
                    }
                    break;
            }
        }

        /**
         * Updates the HUD's live indicator while a live item is playing.
         */
        @Override
        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
            Player.Listener.super.onEvents(player, events);

            // True when the position is within 20000 ms of the duration; for example, a duration
            // of 600000 and a position of 590000 give a gap of 10000, which is under 20000, so the
            // result is true.
            boolean pastLiveStreamStart = Math.abs(
                    VisionVideoView.this.player.getCurrentPosition() - VisionVideoView.this.player.getDuration()
            ) < 20000;

            // Functions ran if `isCurrentMediaItemLive()` true.
            if (VisionVideoView.this.player.isCurrentMediaItemLive()) {
                // Colors the live label according to whether playback is near the end of the live
                // window.
                hud.setLiveColor(pastLiveStreamStart);
            }
        }
    }

    final class ControlsListener implements ControlsCallbacks, TrackCallbacks {
        /** @param shouldScrub True for start, false for end */
        @Override
        public void onPlayPause(boolean shouldScrub) {
            // The flag is shared with the lifecycle handlers so they skip pausing or resuming
            // mid-scrub.
            scrubbing = shouldScrub;

            if (shouldScrub) {
                controller.pause();
            } else {
                controller.play();
                scrubbing = false;
            }
        }

        @Override
        public void onTrackSelected(@NotNull Track track) {
            try {
                controller.selectTrack(track);
            } catch (VideoViewException e) {
                e.printError();
            }
        }

        @Override
        public void onLiveClicked() {
            // Seeks to the content duration, which is the end of the current item.
            player.seekTo(player.getContentDuration());
        }

        @Override
        public void onSettingsClicked() {
            // The sheet is opened only once the current source has been marked prepared, which
            // happens on its first READY state.
            if (source != null && source.isPrepared()) {
                Context context = VisionVideoView.this.getContext();

                boolean currentValue = controlsVisible;
                // The provider reads the source on each invoke, so the sheet gets whichever source
                // the view holds at that moment.
                SourceLazy sourceProvider = new SourceLazy(VisionVideoView.this);
                SettingsSheet sheet = new SettingsSheet(context, this, currentValue, sourceProvider);
                sheet.show();
            } else {
                // When there is no prepared source, a long toast with the error message is shown
                // instead of the sheet.
                Toast.makeText(
                        VisionVideoView.this.getContext(),
                        VisionVideoView.this.getContext().getString(StringRes.errorMessage),
                        Toast.LENGTH_LONG
                ).show();
            }
        }

        @Override
        public void onSpeedSelected(float newSpeed) {
            try {
                controller.setSpeed(newSpeed);
            } catch (VideoViewException e) {
                e.printError();
            }
        }

        @NonNull
        @Override
        public ScreenMode toggleWindowMode() {
            // WINDOWED becomes FULL_SCREEN and any other mode becomes WINDOWED, and the controller
            // applies the orientation for the new mode.
            ScreenMode newValue = controller.getWindowMode() == ScreenMode.WINDOWED ?
                    ScreenMode.FULL_SCREEN: ScreenMode.WINDOWED;
            controller.setOrientationForMode(newValue);
            return newValue;
        }

        @Override
        public void onSeekBy(long delta) {
            try {
                controller.seekBy(delta);
            } catch (VideoViewException e) {
                e.printError();
            }
        }

        /**
         * Supplies the view's current source to the settings sheet.
         */
        final class SourceLazy extends Lambda<Source> implements Function0<Source> {
            final VisionVideoView view;

            @NonNull
            @Override
            public final Source invoke() {
                Source source = VisionVideoView.sourceOf(view);

                return source;
            }

            /**
             * super(0) gives the Kotlin Lambda an arity of zero, which matches Function0.
             */
            SourceLazy(VisionVideoView view) {
                super(0);
                this.view = view;
            }
        }
    }
}
