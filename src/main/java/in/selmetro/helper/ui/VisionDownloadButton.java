/*
 * A FrameLayout that stacks a centred icon over a horizontal ProgressBar with a range of 0 to 100,
 * plus a running flag that records which of the two is showing. showProgress sets the flag and
 * shows the bar, showDownloadButton clears it and shows the icon, and a tap reads the flag to
 * choose onStop or onDownload. It starts in the download-icon state, and its AttributeSet
 * constructor lets layouts inflate it.
 */
package in.selmetro.helper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import res.DrawableIds;

/**
 * The download control of a list row: a download icon, a progress ring while a transfer runs
 * (a percentage, or spinning while the size is unknown), and a done icon once the file is on the
 * device. A tap asks the listener to download (or open) the file; a tap while a transfer runs
 * asks it to stop.
 */
public class VisionDownloadButton extends FrameLayout {

    private final ImageView icon;
    private final ProgressBar progressBar;
    private DownloadButtonListener listener;
    private boolean running;

    public VisionDownloadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        icon = new ImageView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(view -> {
            // With no listener set, taps are ignored.
            if (listener == null) {
                return;
            }
            if (running) {
                listener.onStop();
            } else {
                listener.onDownload();
            }
        });
        showDownloadButton(false);
    }

    public void setOnDownloadButtonListener(DownloadButtonListener listener) {
        this.listener = listener;
    }

    /** A transfer runs: its percentage, or null while it is not known. */
    public void showProgress(Integer progress) {
        running = true;
        // INVISIBLE keeps the icon's space, so the button keeps its size while the bar shows.
        icon.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        // A null progress makes the bar indeterminate and leaves its last value in place;
        // otherwise ProgressBar clamps the value to 0 to 100, so 150 shows as full.
        progressBar.setIndeterminate(progress == null);
        if (progress != null) {
            progressBar.setProgress(progress);
        }
    }

    /** A transfer runs and its size is not known yet. */
    public void showProgress() {
        showProgress(null);
    }

    /** A transfer is starting and its size is not known yet. */
    public void showLoading() {
        // The same state as showProgress(), so a tap during loading already asks the listener to
        // stop.
        showProgress(null);
    }

    /** No transfer runs: the done icon when the file is on the device, else the download icon. */
    public void showDownloadButton(boolean downloaded) {
        // Clearing running first makes the next tap ask for a download, even while the done icon
        // shows.
        running = false;
        progressBar.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(downloaded ? DrawableIds.DOWNLOAD_DONE : DrawableIds.DOWNLOAD);
    }

    /** Back to the download icon. */
    public void reset() {
        showDownloadButton(false);
    }

    /** Told of the taps; each row overrides the one it needs. */
    public interface DownloadButtonListener {
        default void onDownload() {
        }

        default void onStop() {
        }
    }
}
