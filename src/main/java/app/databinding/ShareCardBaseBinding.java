/*
 * Abstract base for a share-card binding. It exposes the card, download button, LinearLayout
 * container and image found in the layout, plus an McqCurrentAffair model. The concrete
 * setShareItem stores that model and uses it during binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.content.McqCurrentAffair;
import in.selmetro.helper.ui.VisionDownloadButton;

public abstract class ShareCardBaseBinding extends ViewDataBinding {
    public final CardView card;
    public final VisionDownloadButton downloadButton;
    public final LinearLayout container;
    public final ImageView image;

    /**
     * Holds the item last passed to setShareItem in a concrete subclass; it is null until then.
     */
    protected McqCurrentAffair mShareItem;

    protected ShareCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, VisionDownloadButton download, LinearLayout container, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.downloadButton = download;
        this.container = container;
        this.image = image;
    }

    public abstract void setShareItem(McqCurrentAffair shareItem);
}
