/*
 * Abstract base for an infographic row binding. It exposes the card, download button, image,
 * progress bar, overflow button and title views found in the layout. It also keeps the
 * InfographicsData.Infographic model, which the concrete setItem stores and getItem returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.infographics.InfographicsCache.InfographicsData;
import in.selmetro.helper.ui.VisionDownloadButton;

public abstract class ItemProgressBaseBinding extends ViewDataBinding {
    public final CardView card;
    public final VisionDownloadButton downloadButton;
    public final ImageView image;
    public final ProgressBar progressBar;
    public final ImageButton moreButton;
    public final TextView titleText;

    /**
     * Written by the subclass's setItem and read in its binding pass. getItem returns whatever was
     * last set, or null before any call.
     */
    protected InfographicsData.Infographic mItem;

    /**
     * Parameter names differ from the fields they fill: download goes to downloadButton,
     * itemProgressBar to progressBar, and share to moreButton.
     */
    protected ItemProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, VisionDownloadButton download, ImageView image, ProgressBar itemProgressBar, ImageButton share, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.downloadButton = download;
        this.image = image;
        this.progressBar = itemProgressBar;
        this.moreButton = share;
        this.titleText = titleText;
    }

    public InfographicsData.Infographic getItem() {
        return mItem;
    }

    public abstract void setItem(InfographicsData.Infographic item);
}
