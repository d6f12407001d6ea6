/*
 * Plays one classroom video in a fragment by choosing one of three players: an SDK video view, a
 * plain WebView page, or a YouTube iframe in a second WebView. The choice follows the config that
 * a view model, scoped to the activity, publishes. The video and program come from the fragment
 * arguments through lazy loaders. retryLoading asks the view model to load, the observer set in
 * onAttach receives the result, and applyPlayerConfig shows the matching view and loads its
 * source. A second observer swaps the SDK source URL later on. Orientation and configuration
 * callbacks switch full-screen mode, while onPause and onDestroy act on whichever player the view
 * model's current source names.
 */
package app.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.base2.BaseStateFragment;
import app.core.prefs.YoutubeKeys;
import api.ControllerApi;
import api.ScreenMode;
import api.VideoCallbacks;
import app.player.media.Track;
import app.classroom.viewmodel.ClassroomVideoViewModel;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.ClassroomVideoConfig;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.customViews.FullScreenChromeClient;
import in.selmetro.helper.driver.OrientationManager;
import in.selmetro.videoview.VisionVideoView;
import in.selmetro.videoview.VideoViewException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Status reporting goes through the BaseStateFragment hooks showStatus, showErrorWithButton and
 * logMessage. The three player view fields stay null until onContentViewCreated fills them, so
 * every use of them is null-checked.
 */
public final class ClassroomVideoFragment extends BaseStateFragment {

    /*
     * Fragment Variables
     *
     * argument parsing
     */
    private final kotlin.Lazy videoArgument;
    /**
     * Resolved on first getValue from the "package" parcelable argument; it yields null when the
     * fragment has no arguments.
     */
    private final kotlin.Lazy packageArgument;
    /*
     * private variables
     */
    private final kotlin.Lazy viewModelLazy;
    /**
     * A single bottom-sheet instance is reused; showVodsDialog replaces its arguments before each
     * show.
     */
    private final ClassroomBottomSheet vodsDialog;
    /**
     * Shared by the SDK HUD and the error button, so both open the same VOD list.
     */
    private final View.OnClickListener backClickListener;
    /*
     * video view variables
     */
    private VisionVideoView videoView;
    /**
     * Hosts the YouTube iframe page; webView below hosts arbitrary page URLs for the WEBVIEW
     * source.
     */
    private WebView youtubeView;
    private WebView webView;
    /**
     * Assigned only in the SDK branch of applyPlayerConfig, so onPause and onConfigurationChanged
     * find it null for other sources or before a config arrives.
     */
    private ControllerApi playerController;
    /**
     * Uses to cache inflated views
     */
    public Map<Integer, View> viewCache6 = new LinkedHashMap<>();

    /*
     * Constructor
     */
    public ClassroomVideoFragment() {
        // read arguments
        videoArgument = kotlin.LazyKt.lazy(new VideoArgumentLoader());
        // The lazy wrappers defer argument and activity lookups until first use, since neither is
        // available while the constructor runs.
        packageArgument = kotlin.LazyKt.lazy(new PackageArgumentLoader());
        // obtain viewModel
        viewModelLazy = kotlin.LazyKt.lazy(new ViewModelLoader());
        // The lambda captures this, so it always opens the dialog for this fragment instance.
        backClickListener = view -> showVodsDialog(this, view);
        vodsDialog = new ClassroomBottomSheet();
    }

    /**
     * Puts the view model's current VOD list under "VODS" and shows the shared sheet.
     * requireNonNull makes this throw if the fragment has no fragment manager, that is, if it is
     * not attached.
     */
    private static void showVodsDialog(ClassroomVideoFragment fragment, View v) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(
                "VODS", fragment.getViewModel().getVideoList()
        );
        fragment.vodsDialog.setArguments(args);
        fragment.vodsDialog.show(
                Objects.requireNonNull(fragment.getFragmentManager()),
                "VODs Dialog"
        );
    }

    /**
     * Sets up the player for the configured source
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applyPlayerConfig(ClassroomVideoConfig config) {
        // update UI
        updateVisibility(config.getPlayerConfig().getSource());
        // apply player
        String errorMsg = config.getPlayerConfig().getErrorMsg();
        // A config without its own message falls back to the generic problem string, and every
        // failure path below reports this message.
        if (errorMsg == null) {
            errorMsg = getString(R.string.there_was_a_problem);
        }
        // Starts true, so a source whose branch sets nothing, such as YouTube with a key, ends as
        // success.
        boolean success = true;
        switch (config.getPlayerConfig().getSource()) {
            case WEBVIEW:
                // Only a URL that URLUtil accepts is loaded. The branch returns without calling
                // showStatus, leaving the success report to PageLoadClient.onPageFinished once the
                // page loads.
                if (URLUtil.isValidUrl(config.getPlayerConfig().getUrl())) {
                    WebView webView = this.webView;
                    WebSettings value = webView == null ? null : webView.getSettings();
                    if (value != null) {
                        value.setJavaScriptEnabled(true);
                    }
                    WebView webView2 = this.webView;
                    if (webView2 != null) {
                        webView2.setWebViewClient(new PageLoadClient());
                    }
                    WebView webView3 = this.webView;
                    if (webView3 != null) {
                        String c = config.getPlayerConfig().getUrl();
                        Objects.requireNonNull(c);
                        webView3.loadUrl(c);
                        return;
                    }
                    return;
                }
                // An invalid or null URL falls through to the failure status with errorMsg.
                success = false;
                break;
            case SDK:
                /*
                 * get the controller
                 */
                VisionVideoView view = videoView;
                // The controller is taken before the source is set, so pause and window-mode calls
                // can reach the player later.
                playerController = view == null ? null : view.getController();
                VisionVideoView view2 = videoView;
                if (view2 != null)
                    view2.setCallbacks(new PlayerCallbacks());
                try {
                    if (false) {
                        throw (VideoViewException) null;
                    }
                    /*
                     * setup url
                     */
                    String c = config.getPlayerConfig().getUrl();
                    // A missing URL counts as failure without touching the view.
                    if (c != null) {
                        VisionVideoView view3 = videoView;
                        if (view3 != null)
                            view3.setSourceUrl(c);
                        ClassroomVideo video = getClassroomVideo();
                        // Live videos are started explicitly with startLive; recorded videos only
                        // receive the source URL here.
                        if (video == null ? false : video.isLive()) {
                            VisionVideoView view4 = videoView;
                            if (view4 != null)
                                view4.startLive();
                        }
                        success = true;
                    } else {
                        success = false;
                    }
                } catch (VideoViewException exception) {
                    // A VideoViewException while setting the source is printed and turns into the
                    // failure path instead of propagating.
                    exception.printError();
                    success = false;
                }
                // True only for a live video whose VOD list is non-empty. A recorded video, or a
                // live one with a null or empty list, leaves it false.
                boolean hasVods = false;
                /*
                 * video list
                 */
                ClassroomVideo video = getClassroomVideo();
                if (video == null ? false : video.isLive()) {
                    ArrayList<ClassroomVideoConfig.Vod> vodList = getViewModel().getVideoList();
                    if ((vodList == null ? 0 : vodList.size()) > 0) {
                        hasVods = true;
                    }
                }
                VisionVideoView view5 = videoView;
                // The HUD listener is set whether or not setup succeeded, so the VOD button
                // reflects hasVods in either case.
                if (view5 != null)
                    view5.setHudClickListener(hasVods, backClickListener);
                /*
                 * offer the VODs when the video could not be set up
                 */
                if (!success && hasVods) {
                    String vodsString = getString(R.string.vods);
                    showErrorWithButton(false, errorMsg, vodsString, backClickListener, 0);
                    return;
                }
                break;
            case YOUTUBE:
                kotlin.Unit value = null;
                YoutubeKeys key = YoutubeKeys.INSTANCE;
                // Without a YouTube key the source fails and the log below records why.
                String key1 = key.getYoutubeKey();
                if (key1 == null) {
                    success = false;
                } else {
                    // The body has zero margin and the iframe is 100% by 100%, so the player fills
                    // the WebView. The key value is appended to the embed URL path, and
                    // enablejsapi is set as a query parameter.
                    String html = "<html><body style='margin:0;padding:0;'>" +
                            "<iframe allow='fullscreen;' id='player' type='text/html' " +
                            "width='100%' height='100%' " +
                            "src='https://www.youtube.com/embed/" + key1 +
                            "?enablejsapi=1' frameborder='0'></iframe>" +
                            "</body></html>";
                    WebView view1 = youtubeView;
                    if (view1 != null)
                        view1.loadDataWithBaseURL(
                                null, html, "text/html", "UTF-8",
                                null
                        );
                    // Marks that the key was present; it only decides whether the "not found" log
                    // line is written.
                    value = kotlin.Unit.INSTANCE;
                }
                if (value == null) {
                    logMessage("Youtube SDK Key not found");
                }
                break;
            default:
                success = false;
                break;
        }
        // Reached by the WEBVIEW failure path, both SDK outcomes when no VOD button was shown,
        // YouTube, and unknown sources.
        if (success) {
            this.showStatus(true, "Success");
        } else {
            showStatus(false, errorMsg, false, 0);
        }
    }

    private ClassroomProgram getClassroomPackage() {
        // Casts the lazily read argument; the result is null when the "package" argument is
        // absent.
        return (ClassroomProgram) packageArgument.getValue();
    }

    private ClassroomVideo getClassroomVideo() {
        return (ClassroomVideo) videoArgument.getValue();
    }

    private ClassroomVideoViewModel getViewModel() {
        return (ClassroomVideoViewModel) viewModelLazy.getValue();
    }

    /**
     * Makes exactly one of the three player views visible for a known source. An unmatched source
     * leaves all visibilities unchanged.
     */
    private void updateVisibility(ClassroomVideoConfig.PlayerConfig.PlayerSource player) {
        switch (player) {
            case WEBVIEW:
                if (videoView != null)
                    videoView.setVisibility(View.GONE);
                if (youtubeView != null)
                    youtubeView.setVisibility(View.GONE);
                if (webView != null)
                    webView.setVisibility(View.VISIBLE);
                break;
            case SDK:
                if (videoView != null)
                    videoView.setVisibility(View.VISIBLE);
                if (youtubeView != null)
                    youtubeView.setVisibility(View.GONE);
                if (webView != null)
                    webView.setVisibility(View.GONE);
                break;
            case YOUTUBE:
                if (videoView != null)
                    videoView.setVisibility(View.GONE);
                if (youtubeView != null)
                    youtubeView.setVisibility(View.VISIBLE);
                if (webView != null)
                    webView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        ClassroomProgram program = getClassroomPackage();
        kotlin.Unit value = null;
        if (program != null) {
            ClassroomVideo video = getClassroomVideo();
            if (video != null) {
                if (video.isLive()) {
                    getViewModel().loadVideo(program, video);
                } else {
                    getViewModel().loadVideoByIndex(program, video.getLectureId());
                }
                return;
            }
            // Here the program exists but the video is null. Setting value to Unit suppresses the
            // "Package is NULL" log below, so only the accurate message is written.
            logMessage("Classroom Video is NULL");
            value = kotlin.Unit.INSTANCE;
        }
        if (value == null) {
            logMessage("Classroom Package is NULL");
        }

        // Reached only when the program or the video is missing, so no load request was made.
        String messageString = getString(R.string.there_was_a_problem);
        this.showStatus(false, messageString);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onContentViewCreated(View v) {
        // A null root leaves all three fields null, and every later use then does nothing.
        videoView = v == null ? null : v.findViewById(R.id.vid_view);
        youtubeView = v == null ? null : v.findViewById(R.id.youtube_view);
        webView = v == null ? null : v.findViewById(R.id.web_view);
        /*
         * setup youtube view
         */
        WebView youtube = youtubeView;
        WebSettings youtubeSettings = youtube == null ? null : youtube.getSettings();
        if (youtubeSettings != null) {
            // The iframe page needs JavaScript, and the chrome client handles the iframe's
            // fullscreen request. With no activity attached, the chrome client is set to null.
            youtubeSettings.setJavaScriptEnabled(true);
        }
        WebView youtube1 = youtubeView;
        if (youtube1 != null) {
            // A default WebViewClient keeps navigations inside the view instead of handing them to
            // another app.
            youtube1.setWebViewClient(new WebViewClient());
        }
        WebView youtube2 = youtubeView;
        if (youtube2 != null) {
            FragmentActivity activity = this.getActivity();
            youtube2.setWebChromeClient(
                    activity != null ? new FullScreenChromeClient(activity) : null
            );
        }
        VisionVideoView video = videoView;
        if (video != null) {
            Lifecycle l = getLifecycle();
            // The SDK view receives the fragment lifecycle so it can follow lifecycle events
            // itself.
            video.bindLifecycle(l);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ClassroomVideoFragment fragment = this;
        // Observing with the fragment as owner ties the subscription to its lifecycle.
        // getViewModel here needs the activity, which super.onAttach has made available.
        getViewModel().getClassroomResult().observe(
                fragment,
                resource -> {
                    // A null resource is shown as a failure with an empty message.
                    if (resource == null) {
                        fragment.showStatus(false, "");
                        return;
                    }
                    boolean status = resource.getSecond().isStatus();
                    String message = resource.getSecond().getMessage();
                    // The config is only used when the status is true. A true status with a null
                    // config still reaches showStatus(true, message) below, with no player set up.
                    ClassroomVideoConfig config = status ? resource.getFirst() : null;
                    if (status && config != null) {
                        applyPlayerConfig(config);
                        return;
                    }
                    fragment.showStatus(status, message);
                }
        );
        // Switches the SDK player to the URL carried by the emitted value without going through
        // applyPlayerConfig.
        getViewModel().getStatusState().observe(
                fragment,
                vod -> {
                    try {
                        if (false) {
                            throw (VideoViewException) null;
                        }
                        if (videoView != null) {
                            String url = vod.getData().getUrl();
                            // A null URL is passed as an empty string rather than null.
                            videoView.setSourceUrl(url == null ? "" : url);
                        }
                        if (videoView != null)
                            videoView.setControlsVisible(false);
                        // Closes the VOD sheet only if it is currently added, so an emission while
                        // it is closed does not dismiss it.
                        if (vodsDialog.isAdded())
                            vodsDialog.dismiss();
                        fragment.showStatus(true, "Success");
                    } catch (VideoViewException exc) {
                        exc.printError();
                        String message = getString(R.string.there_was_a_problem);
                        fragment.showStatus(false, message);
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the application context means the orientation manager holds no reference to the
        // activity.
        Context app = requireContext().getApplicationContext();
        Lifecycle l = getLifecycle();
        // orientation callback
        OrientationManager.OrientationCallback cb = new OrientationManager.OrientationCallback() {
            @Override
            public void onRotation(int i) {
                // A rotation value of 2 switches to sensor landscape and full screen; any other
                // value returns to portrait and windowed mode.
                if (i == 2) {
                    getBaseActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    );
                    Activity a = getActivity();
                    Window w = a == null ? null : a.getWindow();
                    View v = w == null ? null : w.getDecorView();
                    if (v != null) {
                        // Hides the status and navigation bars in immersive mode while keeping the
                        // layout stable, so the video can cover the whole screen.
                        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                    if (videoView != null)
                        videoView.setScreenMode(ScreenMode.FULL_SCREEN);
                    // The loading state is false in full screen and true in windowed mode, the
                    // same pairing that PlayerCallbacks.onWindowModeChanged applies.
                    getViewModel().getLoadingState().setValue(false);
                } else {
                    getBaseActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    );
                    Activity a = getActivity();
                    Window w = a == null ? null : a.getWindow();
                    View v = w == null ? null : w.getDecorView();
                    if (v != null) {
                        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    if (videoView != null)
                        videoView.setScreenMode(ScreenMode.WINDOWED);
                    getViewModel().getLoadingState().setValue(true);
                }
            }
        };
        // The instance is not stored in a field; it is given the fragment lifecycle and the
        // callback above.
        new OrientationManager(
                app, l, cb
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no source recorded in the view model yet, nothing is released.
        ClassroomVideoConfig.PlayerConfig.PlayerSource source = getViewModel().getVideoSource();
        if (source == null) {
            return;
        }
        switch (source) {
            case SDK:
                if (videoView != null)
                    videoView.release();
                break;
            case WEBVIEW:
                if (webView != null)
                    webView.loadUrl("about:blank");
                if (webView != null)
                    webView.onPause();
                if (webView != null)
                    webView.removeAllViews();
                if (webView != null)
                    webView.destroyDrawingCache();
                if (webView != null)
                    webView.destroy();
                webView = null;
                break;
            case YOUTUBE:
                // Only the YouTube WebView is destroyed here; the field keeps its reference.
                if (youtubeView != null)
                    youtubeView.destroy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the SDK player and the YouTube view are paused. The WEBVIEW source falls to the
        // default case and keeps running.
        ClassroomVideoConfig.PlayerConfig.PlayerSource source = getViewModel().getVideoSource();
        if (source == null) {
            return;
        }
        switch (source) {
            case SDK:
                if (playerController != null)
                    playerController.pause();
                break;
            case YOUTUBE:
                if (youtubeView != null)
                    youtubeView.onPause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the SDK source reacts. A landscape orientation maps to FULL_SCREEN and any other
        // orientation to WINDOWED, and both the controller and the view are updated.
        ClassroomVideoConfig.PlayerConfig.PlayerSource source = getViewModel().getVideoSource();
        if (source == ClassroomVideoConfig.PlayerConfig.PlayerSource.SDK) {
            ScreenMode mode = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    ScreenMode.FULL_SCREEN :
                    ScreenMode.WINDOWED;
            if (playerController != null)
                playerController.applyWindowMode(mode);
            if (videoView != null)
                videoView.setScreenMode(mode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classroom_video;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache6 once the view hierarchy is gone, so no cached view outlives it.
        clearViewCache();
    }

    /**
     * Clears the View Cache
     *
     */
    @Override
    public void clearViewCache() {

        viewCache6.clear();

    }

    /**
     * Most events are only logged; onWindowModeChanged is the one callback that changes view model
     * state.
     */
    private final class PlayerCallbacks implements VideoCallbacks {
        @Override
        public void onSpeedChanged(float speed) {
            logMessage("Playback speed changed to " + speed);
        }

        @Override
        public void onTrackChanged(Track track) {
            logMessage("Track changed to " + (track.getDisplayLabel()));
        }

        @Override
        public void onBuffering() {
            logMessage("Video is buffering");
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
        public void onPlaying() {
            logMessage("Video is playing");
        }

        @Override
        public void onReady() {
            logMessage("Video is prepared");
        }

        @Override
        public void onSkipped(long from, long to) {
            logMessage("Video is skipped " + from + " seconds");
        }

        @Override
        public void onWindowModeChanged(ScreenMode mode) {
            logMessage("Change window mode to " + mode);
            // Windowed mode sets the loading state to true and full screen sets it to false,
            // matching the orientation callback in onCreate.
            switch (mode) {
                case WINDOWED:
                    getViewModel().getLoadingState().setValue(true);
                    break;
                case FULL_SCREEN:
                    getViewModel().getLoadingState().setValue(false);
                    break;
                default:
                    break;
            }
        }
    }

    private final class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Fires for each page that finishes, including pages reached through later
            // navigations, so success can be reported more than once.
            ClassroomVideoFragment.this.showStatus(true, "Success");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation in the same WebView and returns true, so the system does not
            // handle the URL itself.
            view.loadUrl(url);
            return true;
        }
    }

    /*
     * inner classes
     */
    private final class VideoArgumentLoader extends kotlin.jvm.internal.Lambda<ClassroomVideo>
            implements kotlin.jvm.functions.Function0<ClassroomVideo> {
        VideoArgumentLoader() {
            super(0);
        }

        @Override
        public ClassroomVideo invoke() {
            Bundle args = getArguments();
            // Reads the "video" parcelable; with no arguments bundle it yields null, and
            // retryLoading then reports a failure.
            return args == null ? null : args.getParcelable("video");
        }
    }

    private final class PackageArgumentLoader extends kotlin.jvm.internal.Lambda<ClassroomProgram>
            implements kotlin.jvm.functions.Function0<ClassroomProgram> {
        PackageArgumentLoader() {
            super(0);
        }

        @Override
        public ClassroomProgram invoke() {
            Bundle args = getArguments();
            // Reads the "package" parcelable under the same rules as VideoArgumentLoader.
            return args == null ? null : args.getParcelable("package");
        }
    }

    private final class ViewModelLoader extends kotlin.jvm.internal.Lambda<ClassroomVideoViewModel>
            implements kotlin.jvm.functions.Function0<ClassroomVideoViewModel> {
        ViewModelLoader() {
            super(0);
        }

        @Override
        public ClassroomVideoViewModel invoke() {
            // requireNonNull throws if the view model is first requested while the fragment is
            // detached, so the first call has to happen after attach.
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            // The view model is scoped to the activity, so it is shared with other fragments of
            // the same activity and outlives this fragment's view.
            ViewModel viewModel = ViewModelProviders.of(activity).get(ClassroomVideoViewModel.class);
            return (ClassroomVideoViewModel) viewModel;
        }
    }
}
