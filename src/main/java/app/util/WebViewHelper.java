/*
 * Static helpers that give a WebView UTF-8 text encoding and a client, and load HTML strings into
 * it with no base URL; reset and loadData both go through loadHtml.
 */
package app.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prepares web views that show the server's HTML texts and loads such texts into them.
 */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    /** Plain HTML pages: links open inside the view; a null client keeps the default one. */
    public static void setup(WebView webView, WebViewClient client) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(client != null ? client : new WebViewClient());
    }

    public static void loadHtml(WebView webView, String html) {
        // A null html becomes an empty page, and with a null base URL the HTML is loaded with no
        // base for resolving relative links.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    /** Clears what the web view shows, then shows the HTML (none: an empty page). */
    public static void reset(WebView webView, String html) {
        // The back/forward list is dropped before loading, so going back cannot return to an
        // earlier text.
        webView.clearHistory();
        loadHtml(webView, html);
    }

    /** Shows the HTML as the page of the web view. */
    public static void loadData(WebView webView, String html) {
        loadHtml(webView, html);
    }
}
