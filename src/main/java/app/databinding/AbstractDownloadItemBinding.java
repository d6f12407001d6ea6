/*
 * Holds the ten views of a downloadable resource card as public final fields, and keeps the bound
 * PdfResourcesData in a protected field for the concrete binding to read. A subclass finds the
 * views, passes them to this constructor and implements setItem to store the item and schedule a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.content.PdfResourcesData;
import in.selmetro.helper.ui.VisionDownloadButton;

public abstract class AbstractDownloadItemBinding extends ViewDataBinding  {
    public final CardView cardView;
    public final TextView dateText;
    public final VisionDownloadButton downloadButton;
    public final LinearLayout itemLayout;
    public final ProgressBar progressBar;
    public final TextView shareText;
    public final TextView sizeText;
    public final TextView subtitleText;
    public final ImageView thumbnail;
    public final TextView titleText;

    /**
     * This is set only through the subclass's setItem and may be null, in which case
     * DownloadItemBinding2 binds null text to every view.
     */
    protected PdfResourcesData item;

    /**
     * The parameter order differs from the order the fields are declared in. Each argument goes to
     * the field of the same name, so a subclass only has to follow this parameter list.
     */
    protected AbstractDownloadItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, TextView dateText, VisionDownloadButton downloadButton, TextView sizeText
        , ProgressBar progressBar, LinearLayout itemLayout, TextView shareText, ImageView thumbnail
        , TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.dateText = dateText;
        this.downloadButton = downloadButton;
        this.sizeText = sizeText;
        this.progressBar = progressBar;
        this.itemLayout = itemLayout;
        this.shareText = shareText;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setItem(PdfResourcesData Item);
}
