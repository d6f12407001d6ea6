/*
 * WebView that takes its default font size from an integer resource when built from a layout, so
 * every instance shares one size.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import in.vision.galaxyclasses.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomFontSizeWebview extends WebView {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CustomFontSizeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDefaultFontSize(this.getContext().getResources().getInteger(R.integer.webview_font_size));
    }

}
