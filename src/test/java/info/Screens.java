/*
 * Gives the info tests one way to read what a screen's webView was last loaded with. It returns
 * null until something has loaded, so tests can poll it through host.until.
 */
package info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import in.vision.galaxyclasses.app.R;

/** What the info-screen tests share: reading the HTML a screen shows. */
final class Screens {
    private Screens() {
    }

    /** The HTML the screen's WebView was given, or null. */
    static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // Returns null in two cases: the screen has no webView, or its WebView has not been given
        // any data yet.
        return webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null
                ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
