/*
 * The upload counterpart of DownloadListener: each callback names the Uploadable it is about, and
 * the last one reports success or failure.
 */
package listener;

import download.Uploadable;

/**
 * Told of each upload's start, progress (0 to 100) and end.
 */
public interface UploadListener {
    void onUploadStarted(Uploadable uploadable);

    void onUploadProgress(Uploadable uploadable, float progress);

    void onUploadFinished(Uploadable uploadable, boolean success);
}
