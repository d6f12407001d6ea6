/*
 * Wraps a PollingWorker whose doWork calls poll, so start and stop only drive the worker and
 * getState reports its state. Each round runs an unfiltered Query, so every row the
 * DownloadManager returns is passed on, one update per row.
 */
package monitor;

import android.app.DownloadManager;
import android.database.Cursor;

import app.worker.PollingWorker;

/**
 * Polls the system DownloadManager every half second and reports each download's status and
 * progress to the listener, on the polling thread.
 */
public final class ProgressMonitor {
    public interface Listener {
        void onDownloadUpdate(long downloadId, int status, Float progress);
    }

    private final DownloadManager downloadManager;
    private final Listener listener;
    /**
     * The instance initializer sets the 500 ms delay between rounds before start can run the
     * worker.
     */
    private final PollingWorker worker = new PollingWorker() {
        {
            setDelay(500);
        }

        @Override
        public void doWork() {
            poll();
        }
    };

    public ProgressMonitor(DownloadManager downloadManager, Listener listener) {
        this.downloadManager = downloadManager;
        this.listener = listener;
    }

    public PollingWorker.WorkerState getState() {
        return worker.getWorkerState();
    }

    public void start() {
        worker.start();
    }

    /** Ends the polling after the current round; safe to call from the listener itself. */
    public void stop() {
        worker.interrupt();
    }

    private void poll() {
        // Try-with-resources closes the cursor at the end of each round; a null cursor skips the
        // round.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query())) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Progress is a percentage computed in float: 300 of 1200 bytes gives 25.0. While
                // the total is not above zero (still unknown), the listener gets null rather than
                // a division by zero.
                listener.onDownloadUpdate(id, status, total > 0 ? 100f * done / total : null);
            }
        }
    }
}
