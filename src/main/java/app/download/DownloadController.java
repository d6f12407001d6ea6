/*
 * Starts and cancels file downloads through Android's DownloadManager. Each system download id is
 * mapped to the Downloadable's own id, and start, progress and finish are reported to a
 * DownloadListener. A finish can be noticed two ways: the DOWNLOAD_COMPLETE broadcast, or
 * ProgressMonitor updates arriving through onDownloadUpdate. Whichever runs first reports the
 * finish and untracks the id, so the other then finds no Downloadable and reports nothing.
 * Tracking a download starts a polling monitor if none is running, and removing the last tracked
 * download stops it. Every upload method ends by throwing UploadException.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.LongSparseArray;

import kotlin.jvm.internal.Intrinsics;

import app.notify.FileUtilsKt;
import app.notify.TransferDirection;

import listener.DownloadListener;
import listener.UploadListener;

import kotlin.Unit;

import monitor.ProgressMonitor;

import app.worker.PollingWorker;

import download.DownloadException;
import download.Downloadable;
import download.UploadException;
import download.Uploadable;

import in.selmetro.download_upload_manager.DownloadManager2;

public final class DownloadController implements ProgressMonitor.Listener {
   /**
    * Null until setCallbacks is called. Every event checks it for null first, so events that fire
    * before then are dropped.
    */
   private DownloadListener callbacks;
   /**
    * Maps the system id returned by enqueue to the Downloadable's getDownloadId(). If enqueue
    * returns 42 for a Downloadable whose id is 7, the entry is put(42, 7), and
    * findDownloadable(42) then looks up getDownloadable(7).
    */
   private final LongSparseArray<Integer> downloadIds = new LongSparseArray();
   /**
    * Null when the system service cannot be obtained. In that case no monitor is created,
    * startDownload and cancel throw DOWNLOAD_MANAGER_ERROR, and isSuccessful returns false.
    */
   private final DownloadManager downloadManager;
   private final BroadcastReceiver downloadCompleteReceiver;
   /**
    * Stays null without a download manager, and trackDownload then starts no polling.
    * trackDownload replaces this instance with a fresh, started one whenever the current one is
    * not RUNNING.
    */
   private ProgressMonitor progressMonitor;
   private final LongSparseArray<Integer> uploadIds = new LongSparseArray();
   private UploadListener uploadCallback;

   public DownloadController(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.downloadCompleteReceiver = (BroadcastReceiver)(new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            Downloadable downloadable;
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.DOWNLOAD_COMPLETE")) {
               // A missing extra gives -1, and such broadcasts are ignored.
               long downloadId = intent.getLongExtra("extra_download_id", -1L);
               if (downloadId != -1L) {
                  // Returns null for ids this controller did not start or has already untracked.
                  // Untracking still runs, which is harmless for an id that is not present.
                  downloadable = DownloadController.this.findDownloadable(downloadId);
                  // This path reports the status read back from DownloadManager, so a failed
                  // download is reported with success=false.
                  if (downloadable != null) {
                     DownloadListener listener = DownloadController.this.callbacks;
                     if (listener != null) {
                        listener.onDownloadFinished(downloadable, DownloadController.this.isSuccessful(downloadId));
                     }
                  }

                  DownloadController.this.untrack(TransferDirection.DOWNLOAD, downloadId);
               }
            }

         }
      });
      // "download" is the name of the DownloadManager system service.
      this.downloadManager = (DownloadManager)context.getSystemService("download");
      // Registered for this controller's lifetime, so the receiver hears the completion broadcasts
      // for the downloads it enqueues.
      context.registerReceiver(this.downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
      if (this.downloadManager != null) {
         this.progressMonitor = new ProgressMonitor(this.downloadManager, (ProgressMonitor.Listener)this);
      }

   }

   /**
    * Returns null when the system id is not tracked. Otherwise it resolves the stored int id
    * through DownloadManager2.
    */
   private final Downloadable findDownloadable(long downloadId) {
      Downloadable result;
      if ((Integer)this.downloadIds.get(downloadId) != null) {
         int intValue = ((Number)this.downloadIds.get(downloadId)).intValue();
         result = DownloadManager2.INSTANCE.getDownloadable(intValue);
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Returns true only when the query finds a row whose status column equals STATUS_SUCCESSFUL. It
    * returns false with no manager, a null cursor or an empty cursor. The finally block closes the
    * cursor even after the early return inside try.
    */
   private final boolean isSuccessful(long downloadId) {
      if (this.downloadManager == null) {
         return false;
      }
      Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
      if (cursor == null) {
         return false;
      }
      try {
         return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
      } finally {
         cursor.close();
      }
   }

   /**
    * The mapping is stored before the monitor starts, so the first poll can already resolve this
    * id.
    */
   private final void trackDownload(Downloadable downloadable, long downloadId) {
      this.downloadIds.put(downloadId, downloadable.getDownloadId());
      if (this.progressMonitor != null && this.progressMonitor.getState() != PollingWorker.WorkerState.RUNNING) {
         this.progressMonitor = new ProgressMonitor(this.downloadManager, (ProgressMonitor.Listener)this);
         this.progressMonitor.start();
      }

   }

   /**
    * The switch has cases only for UPLOAD and DOWNLOAD. Removing an upload never touches the
    * monitor. The monitor stops once the download map is empty, and a later trackDownload restarts
    * it.
    */
   private final void untrack(TransferDirection direction, long downloadId) {
      switch (direction) {
         case UPLOAD:
            this.uploadIds.remove(downloadId);
            break;
         case DOWNLOAD:
            this.downloadIds.remove(downloadId);
            if (this.downloadIds.size() < 1) {
               ProgressMonitor monitor = this.progressMonitor;
               if (monitor != null) {
                  monitor.stop();
               }
            }
      }

   }

   // Status values are DownloadManager's: 2 running, 8 successful, 16 failed.
   @Override
   public void onDownloadUpdate(long downloadId, int status, Float progress) {
      // Updates for ids that are not tracked are ignored.
      final Downloadable downloadable = this.findDownloadable(downloadId);
      if (downloadable != null) {
         switch(status) {
         case 2:
            DownloadListener progressListener = this.callbacks;
            if (progressListener != null) {
               // A null progress is sent as 0.0.
               progressListener.onDownloadProgress(downloadable, progress == null ? 0.0F : progress);
            }
            break;
         case 8:
            // The id is untracked before the listener runs, so getDownloadIds no longer contains
            // it during the callback.
            this.untrack(TransferDirection.DOWNLOAD, downloadId);
            DownloadListener successListener = this.callbacks;
            if (successListener != null) {
               successListener.onDownloadFinished(downloadable, true);
            }
            break;
         case 16:
            this.untrack(TransferDirection.DOWNLOAD, downloadId);
            DownloadListener failureListener = this.callbacks;
            if (failureListener != null) {
               failureListener.onDownloadFinished(downloadable, false);
            }
            break;
         default:
            System.out.print(status);
         }
      }

   }

   /**
    * Throws INPUT_INVALID for an invalid Downloadable and DOWNLOAD_MANAGER_ERROR when there is no
    * manager. It throws NOT_FOUND when no tracked system id maps to the Downloadable's id.
    */
   public final void cancel(Downloadable downloadable) throws DownloadException {
      Intrinsics.checkNotNullParameter(downloadable, "downloadable");
      if (!downloadable.isValid()) {
         throw new DownloadException(DownloadException.DownloadErrorCode.INPUT_INVALID);
      } else {
         DownloadManager manager = this.downloadManager;
         Unit result = null;
         if (manager != null) {
            // Looks up the system id by searching the map's values for the Downloadable's id,
            // because the map is keyed the other way round.
            Long foundId = (Long)FileUtilsKt.findKeyByValue(this.downloadIds, downloadable.getDownloadId());
            if (foundId != null) {
               long downloadId = foundId;
               manager.remove(downloadId);
               // The id is still tracked at this point because untrack comes after it. A
               // cancellation is reported to the listener as finished with success=false.
               Downloadable cancelledDownloadable = this.findDownloadable(downloadId);
               if (cancelledDownloadable != null) {
                  this.untrack(TransferDirection.DOWNLOAD, downloadId);
                  DownloadListener listener = this.callbacks;
                  if (listener != null) {
                     listener.onDownloadFinished(cancelledDownloadable, false);
                     result = Unit.INSTANCE;
                  }
               }
            }

            if (result == null) {
               throw new DownloadException(DownloadException.DownloadErrorCode.NOT_FOUND);
            }

            // Marks that a manager was present, so the outer check does not throw
            // DOWNLOAD_MANAGER_ERROR.
            result = Unit.INSTANCE;
         }

         if (result == null) {
            throw new DownloadException(DownloadException.DownloadErrorCode.DOWNLOAD_MANAGER_ERROR);
         }
      }
   }

   public final long[] getDownloadIds() {
      // Returns the system ids of the downloads tracked at the moment of the call.
      return FileUtilsKt.toKeyArray(this.downloadIds);
   }

   public final void setCallbacks(DownloadListener callbacks) {
      Intrinsics.checkNotNullParameter(callbacks, "callbacks");
      this.callbacks = callbacks;
   }

   public final void setUploadCallback(UploadListener uploadCallback) {
      Intrinsics.checkNotNullParameter(uploadCallback, "uploadCallback");
      this.uploadCallback = uploadCallback;
   }

   /**
    * Throws INPUT_INVALID for an invalid Downloadable and DOWNLOAD_MANAGER_ERROR when there is no
    * manager. In both cases nothing is enqueued or tracked.
    */
   public final void startDownload(Downloadable downloadable) throws DownloadException {
      Intrinsics.checkNotNullParameter(downloadable, "downloadable");
      if (!downloadable.isValid()) {
         throw new DownloadException(DownloadException.DownloadErrorCode.INPUT_INVALID);
      } else {
         DownloadManager manager = this.downloadManager;
         Unit result;
         if (manager != null) {
            Uri uri = Uri.parse(downloadable.getUrl());
            // Notification visibility 1 keeps a notification shown during the download and after
            // it completes. Network types 3 combine the mobile (1) and Wi-Fi (2) flags. The
            // notification title is the URL path and its description is the output path.
            DownloadManager.Request request = (new DownloadManager.Request(uri)).setTitle((CharSequence)downloadable.getUrlPath()).setDescription((CharSequence)downloadable.getOutputPath()).setNotificationVisibility(1).setDestinationUri(Uri.fromFile(downloadable.getOutputFile())).setAllowedNetworkTypes(3);
            request.allowScanningByMediaScanner();
            // The returned id is the key used later for tracking and for matching broadcasts.
            long downloadId = manager.enqueue(request);
            DownloadListener listener = this.callbacks;
            if (listener != null) {
               // The listener hears about the start before the id is tracked, so getDownloadIds
               // does not yet include it during this callback.
               listener.onDownloadStarted(downloadable);
            }

            this.trackDownload(downloadable, downloadId);
            result = Unit.INSTANCE;
         } else {
            result = null;
         }

         if (result == null) {
            throw new DownloadException(DownloadException.DownloadErrorCode.DOWNLOAD_MANAGER_ERROR);
         }
      }
   }

   /**
    * Always throws: INPUT_INVALID when the source is missing, otherwise NATIVE_NOT_IMPLEMENTED.
    */
   public final void startUpload(Uploadable uploadable) throws UploadException {
      Intrinsics.checkNotNullParameter(uploadable, "uploadable");
      if (!uploadable.sourceExists()) {
         throw new UploadException(UploadException.UploadErrorCode.INPUT_INVALID);
      } else {
         throw new UploadException(UploadException.UploadErrorCode.NATIVE_NOT_IMPLEMENTED);
      }
   }

   /** Native uploads never start, so there is none to cancel. */
   public final void cancelUpload(Uploadable uploadable) throws UploadException {
      throw new UploadException(UploadException.UploadErrorCode.NOT_FOUND);
   }

   /**
    * Behaves the same way as startUpload and always ends by throwing an UploadException.
    */
   public final void resumeUpload(Uploadable uploadable) throws UploadException {
      Intrinsics.checkNotNullParameter(uploadable, "uploadable");
      if (!uploadable.sourceExists()) {
         throw new UploadException(UploadException.UploadErrorCode.INPUT_INVALID);
      } else {
         throw new UploadException(UploadException.UploadErrorCode.NATIVE_NOT_IMPLEMENTED);
      }
   }
}
