/*
 * Base binding for a download control bound to a PackageDetailItem. It exposes the card, the
 * download and stop buttons, the frame holding the stop control, and two progress bars. The
 * subclass finds these views, hands them to the constructor and implements setItem. This class
 * only keeps the view references and the bindable item, and offers no getter for the item.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.course.PackageDetailItem;

public abstract class DownloadControlBinding extends ViewDataBinding  {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageButton downloadButton;
    @NonNull
    public final FrameLayout stopLayout;
    @NonNull
    public final ProgressBar indeterminateProgress;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageButton stopButton;
    @Bindable
    protected PackageDetailItem item;

    protected DownloadControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, ImageButton downloadButton, FrameLayout stopLayout, ProgressBar indeterminateProgress, ProgressBar progressBar, ImageButton stopButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.downloadButton = downloadButton;
        this.stopLayout = stopLayout;
        this.indeterminateProgress = indeterminateProgress;
        this.progressBar = progressBar;
        this.stopButton = stopButton;
    }

    public abstract void setItem(@Nullable PackageDetailItem item);

}
