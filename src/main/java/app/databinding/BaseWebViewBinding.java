/*
 * Abstract data-binding base for a layout showing a ResourceDetail with a title, an image and a
 * WebView; it only stores the views given to its constructor and declares setItem for a subclass
 * to implement.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.content.ResourceDetail;

public abstract class BaseWebViewBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView imageView;
    public final WebView webView;
    /**
     * Stays null until a subclass's setItem assigns it, which the Nullable mark permits.
     */
    @Nullable
    protected ResourceDetail item;

    protected BaseWebViewBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView titleView, ImageView imageView, WebView webView) {

        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
        this.webView = webView;
    }

    public abstract void setItem(@Nullable ResourceDetail item);

}
