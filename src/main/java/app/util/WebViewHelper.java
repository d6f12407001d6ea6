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
}
