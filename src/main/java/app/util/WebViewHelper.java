package app.util;

import android.webkit.WebView;

/**
 * Shows HTML text in the app's web views (self-test questions, options and explanations).
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /** Loads the HTML as the page of the web view; a null text shows an empty page. */
    public static void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    /** Clears what the web view shows, then shows the HTML (none: an empty page). */
    public static void reset(WebView webView, String html) {
        webView.clearHistory();
        loadHtml(webView, html);
    }

    /** Shows the HTML as the page of the web view. */
    public static void loadData(WebView webView, String html) {
        loadHtml(webView, html);
    }
}
