/*
 * An example screen that hosts a VisionVideoView. onCreate inflates the layout, finds the view,
 * keeps its controller and registers a listener that logs every playback event. The same listener
 * resizes the view when the window mode changes: full screen fills the parent, and windowed mode
 * returns to a 16:9 box. onPause pauses through the controller, and onDestroy releases the view.
 */
package in.selmetro.videoview.example;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ControllerApi;
import api.ScreenMode;
import api.VideoCallbacks;

import app.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import in.selmetro.videoview.LayoutRes;
import in.selmetro.videoview.R;
import in.selmetro.videoview.VisionVideoView;

import app.player.media.Track;

public final class ExampleVisionVideoViewActivity extends BaseActivity {

    /**
     * Assigned in onCreate; onDestroy uses it without a null check.
     */
    private VisionVideoView videoView ;
    /**
     * Kept only so onPause can pause playback; it is checked for null before use.
     */
    private ControllerApi controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.controlsLayout);

        // The id must name a VisionVideoView in the layout. A missing view fails the check below,
        // and a view of another type fails the cast.
        final View findViewById = findViewById(R.id.myCustomView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.myCustomView)");
        videoView = (VisionVideoView) findViewById;

        // Fetched once and reused, so later lifecycle calls act on the same controller.
        controller = videoView.getController();

        /*Sets the callbacks for listening to the playback events*/
        videoView.setCallbacks(new PlayerListener());


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the video when app is not in use
        if(controller != null) {
            // Only pauses; the player is released in onDestroy.
            controller.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Released once the screen is destroyed, so the player stays usable across stop and start.
        videoView.release();
        // The view is released before the superclass tears the Activity down.
        super.onDestroy();
    }

    /*Callbacks for Listening to the Player Events.*/
    private final class PlayerListener implements VideoCallbacks {


        @Override
        public void onReady() {
            logMessage("Video is prepared");
        }

        @Override
        public void onSpeedChanged(float speed) {
            logMessage("Playback speed changed to " + speed);
        }

        @Override
        public void onPlaybackEnded() {
            logMessage("Video has finished");
        }

        @Override
        public void onPaused() {
            logMessage("Video is paused");
        }

        @Override
        public void onSkipped(long skipSeconds, long positionMs) {
            // skipSeconds is the whole-second jump as reported; positionMs is not used in this
            // log.
            logMessage("Video is skipped " + skipSeconds + " seconds");
        }

        @Override
        public void onWindowModeChanged(ScreenMode mode) {

            Intrinsics.checkNotNullParameter(mode, "mode");

            logMessage("Change window mode to " + mode);
            // Neither case preserves the constraints from the layout, because each case builds
            // brand-new ConstraintLayout params.
            switch (mode) {
                case FULL_SCREEN:
                    // Full screen fills the parent in both directions.
                    videoView.setLayoutParams(new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                    ));
                    break;
                case WINDOWED:
                    // Windowed mode matches the parent's width and uses MATCH_CONSTRAINT height so
                    // the ratio sets the height. A 1920 px width gives a 1080 px height.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                    params.dimensionRatio = "16:9";
                    videoView.setLayoutParams(params);
            }
        }

        @Override
        public void onPlaying() {
            logMessage("Video is playing");
        }

        @Override
        public void onTrackChanged(Track track) {
            Intrinsics.checkNotNullParameter(track, "track");
            // Logs the track's name, not its type.
            logMessage("Track changed to " + track.getTrackName());
        }

        @Override
        public void onBuffering() {
            logMessage("Video is buffering");
        }
    }
}
