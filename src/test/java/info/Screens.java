package info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

/** What the info-screen tests share: a session, waiting for the app, and reading a screen. */
final class Screens {
    private Screens() {
    }

    static void openSession(AppHost host) throws Exception {
        host.inBackground(() -> AppController.appComponent.getApiService().getToken());
    }

    /** Runs the main looper until done holds (at most ten seconds). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The HTML the screen's WebView was given, or null. */
    static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null
                ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Whether a shown text view holds exactly this text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
