/*
 * Runs a single video screen. onCreate sets up the toolbar and title from the launching intent,
 * prepares the WebView, and builds a VideoListFragment from the intent's section, list and index
 * extras. playVideo is how the shown video changes: it stores the chosen LiveSession, loads an
 * embedded YouTube player page for its video id into the WebView, and hands the session to the
 * fragment. playVideo relies on onCreate having run first, because only showVideoList sets the
 * fragment reference that playVideo reads.
 */
package in.vision.galaxyclasses.app.component.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.customViews.FullScreenChromeClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.LiveSession;

import app.core.prefs.YoutubeKeys;

import app.videos.VideoListFragment;

public final class VideoActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Id of the session last passed to playVideo; it is spliced straight into the embed URL.
     */
    private String videoId;
    /**
     * Set only in showVideoList; until then playVideo fails when it reaches this reference.
     */
    private VideoListFragment videoListFragment;
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Last session given to playVideo, returned by getVideo; null until the first playVideo call.
     */
    private LiveSession video;

    public Map<Integer, View> findViewCache = new LinkedHashMap<>();
    /**
     * Reads the intent extra on the first getSectionName call and then keeps that value, so a
     * later change of intent does not change the title or the fragment arguments.
     */
    private final Lazy<String> sectionName = LazyKt.lazy(() -> getIntent().getStringExtra("section_name"));

    /**
     * Copies the intent's section id (-1 when absent), section name, latest_videos list and
     * starting index (0 when absent) into the fragment's arguments, then places the fragment in
     * the R.id.fragment container.
     */
    private final void showVideoList() {
        VideoListFragment newInstance = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("section_id", getIntent().getIntExtra("section_id", -1));
        args.putString("section_name", getSectionName());

        ArrayList<Parcelable> extra =
                getIntent().getParcelableArrayListExtra("latest_videos");
        args.putParcelableArrayList("latest_videos", extra);

        int index = getIntent().getIntExtra("index", 0);
        args.putInt("index", index);

        newInstance.setArguments(args);

        // Kept before the commit so that playVideo can pass the chosen session on to this same
        // fragment.
        videoListFragment = newInstance;

        commitFragment(R.id.fragment, newInstance, false, null);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Unit serves only as a found-toolbar flag: it stays null when the layout has no toolbar
        // view, and that case is logged.
        Unit unit = null;
        if (this.toolbar != null) {
            Toolbar toolbar = this.toolbar;
            setSupportActionBar(toolbar);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            logMessage("No toolbar found");
        }
        // Each call is null-checked because getSupportActionBar returns null when no action bar
        // was set.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeButtonEnabled(true);
        }
        String sectionName = getSectionName();
        if (sectionName != null) {
            setTitle(sectionName);
        }
        // Every WebView step is null-guarded, so a layout without this view skips setup without
        // crashing, and later playVideo calls load nothing.
        this.webView = (WebView) findViewById(R.id.webView);
        WebView webView = this.webView;
        WebSettings webSettings = webView == null ? null : webView.getSettings();
        if (webSettings != null) {
            // The embedded player page runs script, so it needs JavaScript enabled.
            webSettings.setJavaScriptEnabled(true);
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            // A plain WebViewClient keeps page navigation inside this WebView rather than handing
            // it to an outside browser.
            webView2.setWebViewClient(new WebViewClient());
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            webView3.setWebChromeClient(new FullScreenChromeClient(this));
        }
        // The list is built before the key check, so it appears even when the key is empty.
        showVideoList();
        // An empty stored YouTube key only triggers the problem snackbar; setup has already
        // finished and is not undone.
        if (Intrinsics.areEqual(YoutubeKeys.INSTANCE.getYoutubeKey(), "")) {
            String string = getString(R.string.there_was_a_problem);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.there_was_a_problem)");
            showSnackbar(string);
        }
    }

    private final String getSectionName() {
        return (String) this.sectionName.getValue();
    }

    public final LiveSession getVideo() {
        return this.video;
    }

    /**
     * Builds a one-element page whose iframe fills the body with no margin. For example, a video
     * id of abc gives an iframe source of the embed path followed by abc?enablejsapi=1. The page
     * is loaded from a string with no base URL.
     */
    public final void playVideo(LiveSession video) {
        Intrinsics.checkNotNullParameter(video, "video");
        this.video = video;
        Intrinsics.checkNotNull(video);
        this.videoId = video.getVideoId();
        StringBuilder append = new StringBuilder(
                "<html><body style='margin:0;padding:0;'><iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/").append(
                this.videoId).append("?enablejsapi=1' frameborder='0'></iframe></body></html>");
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadDataWithBaseURL(null, append.toString(), "text/html", "UTF-8", null);
        }
        // If showVideoList has not run yet, this throws an UninitializedPropertyAccessException
        // instead of passing the session on.
        VideoListFragment videoListFragment = this.videoListFragment;
        if (videoListFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_videoListFragment");
            videoListFragment = null;
        }
        videoListFragment.setVideo(video);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
