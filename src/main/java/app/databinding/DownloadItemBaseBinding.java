/*
 * Abstract base for the download-row binding. It holds the download button, a title TextView and a
 * FrameLayout container found in the layout, plus the ClassroomHandout model. The concrete
 * setDownloadItem stores that model and uses it during binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import classroom.ClassroomHandout;
import in.selmetro.helper.ui.VisionDownloadButton;

public abstract class DownloadItemBaseBinding extends ViewDataBinding {
    public final VisionDownloadButton downloadButton;
    public final TextView titleText;
    public final FrameLayout container;

    protected ClassroomHandout mDownloadItem;

    protected DownloadItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, VisionDownloadButton downloadButton, TextView titleText, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadButton = downloadButton;
        this.titleText = titleText;
        this.container = container;
    }

    public abstract void setDownloadItem(ClassroomHandout downloadItem);
}
