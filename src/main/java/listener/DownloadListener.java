/*
 * A callback contract: each method receives the Downloadable the event is about, and
 * onDownloadFinished also says whether it succeeded.
 */
package listener;

import download.Downloadable;

/**
 * Told of each download's start, progress (0 to 100) and end.
 */
public interface DownloadListener {
    void onDownloadStarted(Downloadable downloadable);

    void onDownloadProgress(Downloadable downloadable, float progress);

    void onDownloadFinished(Downloadable downloadable, boolean success);
}
