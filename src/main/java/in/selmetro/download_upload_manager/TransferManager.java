/*
 * Singleton that starts, cancels and tracks uploads, and turns upload callbacks into notifications
 * and local broadcasts. init, or initNativeManager alone, must run first: it stores the
 * application context and creates the native controller and the notifier. init also creates the S3
 * manager, and each manager gets this object as its upload callback. upload rejects anything
 * already tracked and dispatches by upload type; the managers then report back through the three
 * callbacks, which keep the static id maps current and broadcast under the uploader_events
 * category.
 */
package in.selmetro.download_upload_manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import listener.UploadListener;
import download.UploadException;
import download.Uploadable;
import app.notify.TransferNotifier;
import app.notify.UploadAction;
import app.download.DownloadController;
import app.download.S3DownloadManager;

import java.util.HashMap;
import java.util.Objects;

public final class TransferManager implements UploadListener {
  public static final TransferManager INSTANCE = new TransferManager();
  /**
   * These static fields are shared by the single instance and are set only by the init methods, so
   * they stay null until one has run.
   */
  private static Application appContext;

  /**
   * Progress per upload id: -1 after the start callback until the first progress report, and
   * removed once the upload finishes.
   */
  @SuppressLint("UseSparseArrays")
  private static final HashMap<Integer, Float> progressMap = new HashMap<>();

  /**
   * Uploads in flight, keyed by upload id; an entry is added on start and removed on finish.
   */
  private static final SparseArray<Uploadable> uploadables = new SparseArray<>();
  private static S3DownloadManager s3Manager;
  private static DownloadController nativeManager;

  private TransferNotifier notifier;

  private TransferManager() {
    // No instances
  }

  @Override
  public void onUploadFinished(Uploadable u, boolean success) {
    // The entry is removed before the broadcast, so a receiver that reacts to completion can
    // upload the same file again without hitting ALREADY_UPLOADING.
    untrack(u);
    progressMap.remove(u.getUploadId());
    notifier.updateUpload(u, success ? TransferNotifier.NotificationState.ON_SUCCESS : TransferNotifier.NotificationState.ON_FAILURE, 0f);
    broadcastEvent(u, success ? UploadAction.ACTION_UPLOAD_COMPLETE : UploadAction.ACTION_UPLOAD_FAILED, null);
  }


  @Override
  public void onUploadProgress(Uploadable u, float progress) {
    progressMap.put(u.getUploadId(), progress);
    notifier.updateUpload(u, TransferNotifier.NotificationState.ON_GOING, progress);
    broadcastEvent(u, UploadAction.ACTION_UPLOAD_PROGRESS, progress);
  }

  @Override
  public void onUploadStarted(Uploadable u) {
    track(u);
    // -1 marks a started upload that has no progress yet, which getProgress can tell apart from an
    // untracked custom id, which gives null.
    progressMap.put(u.getUploadId(), -1f);
    notifier.notifyUpload(u);
    broadcastEvent(u, UploadAction.ACTION_UPLOAD_STARTED, null);
  }
  private void broadcastEvent(Uploadable u, UploadAction action, Float progress) {
    final Application appCtx = appContext;
    final androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appCtx);
    final Intent intent = new Intent(action.getAction());
    intent.addCategory("uploader_events");
    intent.putExtra("uploadable", u);
    if (progress != null) {
      intent.putExtra("progress", progress.floatValue());
    }
    broadcastManager.sendBroadcast(intent);
  }
  /**
   * Searches tracked uploads only, so an upload that has not reported its start yet, or has
   * already finished, gives NOT_FOUND.
   */
  public void cancel(String customId) throws UploadException {
    final Uploadable uploadable = findUploadable(customId);
    if (uploadable != null) {
      cancelUpload(uploadable);
    } else {
      throw new UploadException(UploadException.UploadErrorCode.NOT_FOUND);
    }
  }

  public void cancelUpload(Uploadable uploadable) throws UploadException {
    trace("Cancel Command");
    // The notification is removed first, but the upload stays in both maps, because only
    // onUploadFinished removes it.
    notifier.cancelUpload(uploadable);
    switch (uploadable.getUploadType()) {
      case S3:
        s3Manager.cancelUpload(uploadable);
        break;
      case NATIVE:
        nativeManager.cancelUpload(uploadable);
        break;
    }
  }

  private void untrack(Uploadable u) {
    uploadables.remove(u.getUploadId());
  }

  public Float getProgress(String customId) {
    final Uploadable u = findUploadable(customId);
    return (u != null) ? progressOf(u) : null;
  }

  private Float progressOf(Uploadable u) {
    return progressMap.get(u.getUploadId());
  }

  public Uploadable getUploadable(int uploadId) {
    return uploadables.get(uploadId);
  }

  // region Init

  public void initNativeManager(Application context) {
    appContext = context;
    nativeManager = new DownloadController(context);
    nativeManager.setUploadCallback(this);
    notifier = new TransferNotifier(context);
  }

  public void init(Application context, String key, String secret) {
    initNativeManager(context);
    s3Manager = new S3DownloadManager(context, key, secret);
    s3Manager.setUploadCallback(this);
  }

  // endregion

  // region Uploadables

  private Uploadable findUploadable(final String customId) {
    // Scans the sparse array by index; if two tracked uploads share a custom id, the first one
    // found wins.
    for (int i = 0, length = uploadables.size(); i < length; i++) {
      final Uploadable uploadable = uploadables.get(uploadables.keyAt(i));
      if (uploadable != null && Objects.equals(uploadable.getCustomId(), customId)) {
        return uploadable;
      }
    }
    return null;
  }

  // endregion

  // region check-existence

  private boolean isTracked(Uploadable u) {
    // An upload counts as tracked if its id is present or if another tracked upload has its
    // non-null custom id. For example, a second upload built with custom id myS3ID is rejected
    // while the first is tracked.
    return uploadables.get(u.getUploadId()) != null
        || (u.getCustomId() != null && findUploadable(u.getCustomId()) != null);
  }

  // endregion

  private void trace(String msg) {
    // No-op
  }

  private void track(Uploadable u) {
    uploadables.append(u.getUploadId(), u);
  }

  // region Intent registers

  public void registerReceiver(BroadcastReceiver receiver) {
    final Application appCtx = appContext;
    final androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appCtx);
    final IntentFilter filter = new IntentFilter();
    filter.addCategory("uploader_events");
    for (UploadAction action : UploadAction.values()) {
      filter.addAction(action.getAction());
    }
    // The filter accepts every UploadAction, so receivers get started and failed events as well as
    // progress and completion.
    broadcastManager.registerReceiver(receiver, filter);
  }

  public void unregisterReceiver(BroadcastReceiver receiver) {
    final Application appCtx = appContext;
    final androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appCtx);
    broadcastManager.unregisterReceiver(receiver);
  }
  // endregion
  // region Upload operations
  public void upload(Uploadable uploadable) throws UploadException {
    trace("Upload command");
    if (isTracked(uploadable)) {
      throw new UploadException(UploadException.UploadErrorCode.ALREADY_UPLOADING);
    }

    // A null manager means the matching init method has not run: NATIVE needs initNativeManager,
    // while S3 needs the full init with key and secret.
    switch (uploadable.getUploadType()) {
      case S3:
        if (s3Manager == null) throw new UploadException(UploadException.UploadErrorCode.INIT_ERROR);
        s3Manager.upload(uploadable);
        break;
      case NATIVE:
        if (nativeManager == null) throw new UploadException(UploadException.UploadErrorCode.INIT_ERROR);
        nativeManager.resumeUpload(uploadable);
        break;
    }
  }
// endregion
}
