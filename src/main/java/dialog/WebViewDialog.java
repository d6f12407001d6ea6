/*
 * A dialog with a title that renders a given HTML string in a WebView.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;

public final class WebViewDialog extends Dialog {
    private String title;
    private String content;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content string is rendered directly as UTF-8 HTML rather than fetched, so it must
        // hold markup, not an address.
        this.setContentView(R.layout.layout_dialog_webview);
        this.setTitle(this.title);
        ((WebView)this.findViewById(ViewIds.webView)).loadData(this.content, "text/html; charset=utf-8", "UTF-8");
    }
    
    public WebViewDialog(Context con, String title, String webviewText) {
        super(con);
        this.title = title;
        this.content = webviewText;
    }
}
