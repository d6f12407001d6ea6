/*
 * Puts fullscreen web content over the whole activity window and takes it away again.
 * onShowCustomView saves the window's system UI flags and requested orientation, switches to
 * sticky immersive fullscreen, forces landscape and adds the view to the decor view.
 * onHideCustomView removes the view, notifies the saved callback and restores both saved values.
 * customView marks whether a view is showing, so only one is shown at a time.
 */
package in.vision.galaxyclasses.app.customViews;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenChromeClient extends WebChromeClient {
    private final Activity activity;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalSystemUiVisibility;
    private int originalOrientation;

    public FullScreenChromeClient(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A new request while a view is already showing is declined at once by reporting it
        // hidden. This keeps the first saved UI state from being overwritten.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        customViewCallback = callback;
        originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        originalOrientation = activity.getRequestedOrientation();

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null || customViewCallback == null)
            return;

        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        // Cleared before the callback runs, so a later onShowCustomView gets past the guard.
        customView = null;

        customViewCallback.onCustomViewHidden();

        activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        activity.setRequestedOrientation(originalOrientation);
    }
}
