/*
 * Demo screen that starts a test PDF upload one second after creation and logs transfer events
 * that arrive as local broadcasts. One receiver, built in the constructor, is registered with both
 * DownloadManager2 and TransferManager while the activity is resumed and unregistered on pause, so
 * events sent while it is paused are not logged. Each intent is sorted by category: download
 * events carry a downloadable extra and upload events an uploadable extra. Each branch logs the
 * action name, plus the progress value for progress actions.
 */
package in.selmetro.download_upload_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import download.Downloadable;
import download.Uploadable;
import app.notify.DownloadAction;
import app.notify.UploadAction;
import logging.Logger;

import java.util.Objects;

public final class SampleActivity extends AppCompatActivity {
    private final BroadcastReceiver transferReceiver;

    public SampleActivity() {
        transferReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The category decides which parcelable extra is read; an intent with neither
                // category is ignored, and so is one whose extra is missing.
                if (intent.getCategories().contains("downloader_events")) {
                    final Downloadable downloadable = intent.getParcelableExtra("downloadable");
                    if (downloadable != null) {
                        final String action = intent.getAction();
                        logMessage(action != null ? action : "");
                        if (Objects.equals(action, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {
                            // completion only logs the action name above
                        } else if (Objects.equals(action, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction())) {
                            final float progress = intent.getFloatExtra("progress", 0F);
                            logMessage("Download Progress for " + downloadable.getCustomId() + ": " + progress);
                        }
                    }
                } else if (intent.getCategories().contains("uploader_events")) {
                    final Uploadable uploadable = intent.getParcelableExtra("uploadable");
                    if (uploadable != null) {
                        final String action = intent.getAction();
                        logMessage(action != null ? action : "");
                        if (Objects.equals(action, UploadAction.ACTION_UPLOAD_COMPLETE.getAction())) {
                            // completion only logs the action name above
                        } else if (Objects.equals(action, UploadAction.ACTION_UPLOAD_PROGRESS.getAction())) {
                            // TransferManager attaches the progress float only to progress
                            // intents, so the 0 default applies only if a sender leaves it out.
                            final float progress = intent.getFloatExtra("progress", 0F);
                            logMessage("Upload Progress for " + uploadable.getCustomId() + ": " + progress);
                        }
                    }
                }
            }
        };
    }

    public final void logMessage(String msg) {
        Logger.debug("SampleActivity", msg);
    }

    private void startUploadDemo() {
        PdfUploadHelper.INSTANCE.uploadTestPdf();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created during onCreate, so the upload call runs on that same thread 1000
        // ms later.
        new Handler().postDelayed(() -> startUploadDemo(), 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager2.INSTANCE.unregisterReceiver(transferReceiver);
        TransferManager.INSTANCE.unregisterReceiver(transferReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with the unregister calls in onPause; the same receiver instance goes to both
        // managers, so it has to be unregistered from each.
        DownloadManager2.INSTANCE.registerReceiver(transferReceiver);
        TransferManager.INSTANCE.registerReceiver(transferReceiver);
    }
}
