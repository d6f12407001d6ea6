/*
 * Coordinates file downloads through two back ends, a native DownloadController and an
 * S3DownloadManager, behind one application-wide object. Callers start and cancel work with
 * download and cancel, which choose the back end from each Downloadable's downloadType. The back
 * ends report back through the DownloadListener callbacks, which keep the active set and the
 * progress map current, update the notifier and send local broadcasts. init, or initS3 which calls
 * it, must run first, because the context and native manager are lateinit and almost every method
 * touches them. Receivers added with registerReceiver get every DownloadAction under the shared
 * category.
 */
package `in`.selmetro.download_upload_manager

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import download.DownloadException
import download.Downloadable
import listener.DownloadListener
import app.notify.DownloadAction
import app.notify.StorageType
import app.notify.TransferNotifier
import app.notify.FileUtilsKt.deleteRecursively
import app.download.DownloadController
import app.download.S3DownloadManager
import java.io.File
import java.util.HashMap

@SuppressLint("StaticFieldLeak")
object DownloadManager2 : DownloadListener {

    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance = this

    /**
     * Added both to every broadcast intent and to the filter built in registerReceiver.
     */
    private const val DOWNLOADER_CATEGORY = "downloader_events"

    @SuppressLint("UseSparseArrays")
    private val progressMap = HashMap<Int, Float?>()
    /**
     * Active downloads keyed by downloadId. Only onDownloadStarted fills it and only
     * onDownloadFinished empties it; isDownloading, findByCustomId and cancelAll2 read it.
     */
    private val downloadables = SparseArray<Downloadable>()
    private lateinit var context: Application

    // Logging is disabled.
    private fun log(msg: String) {}

    private lateinit var nativeManager: DownloadController
    private lateinit var s3Manager: S3DownloadManager
    /**
     * Set in init, and every use goes through ?. so a null notifier is skipped.
     */
    private var notifier: TransferNotifier? = null

    /**
     * Returns the array reported by the chosen back end; the S3 branch needs initS3 to have run,
     * otherwise the lateinit access throws.
     */
    fun getTransferStats(service: StorageType): LongArray {
        return when (service) {
            StorageType.NATIVE -> nativeManager.downloadIds
            StorageType.S3 -> s3Manager.transferStats
        }
    }

    /**
     * Rebuilt on each access from the app cache directory, giving cacheDir/DownloadTempFiles.
     */
    val tempDir: File
        get() = File(
            context.cacheDir.path
                    + File.separator + "DownloadTempFiles"
        )

    fun deleteTempFolder() {
        log("Delete Temp folder command")
        if (tempDir.exists()) {
            // Failure is known only from the return value, and it is only logged, which does
            // nothing here.
            if (!deleteRecursively(tempDir)) {
                log("ERROR: Could not delete temp folder.")
            }
        }
    }


    /**
     * Replaces the context and the native manager on each call and registers this object for the
     * native manager's callbacks.
     */
    fun init(context: Application) {
        this.context = context
        nativeManager = DownloadController(context)
        nativeManager.setCallbacks(this)
        notifier = TransferNotifier(context)
    }

    fun initS3(context: Application, accessKey: String, secretKey: String) {
        init(context)
        // The S3 manager reports to this same object, so both back ends share the tracking,
        // notification and broadcast path.
        s3Manager = S3DownloadManager(context, accessKey, secretKey)
        s3Manager.setListener(this)
    }

    fun registerReceiver(receiver: BroadcastReceiver) {
        val filter = IntentFilter()
        filter.addCategory(DOWNLOADER_CATEGORY)
        for (a in DownloadAction.values()) {
            filter.addAction(a.action)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * Cancels each tracked download by index, up to the size read before the loop. Notifications
     * are cleared with NotificationManager.cancelAll only when a cancel throws, and the exception
     * is printed rather than rethrown.
     */
    fun cancelAll2() {
        log("Cancel All Command")
        try {
            val sz = downloadables.size()
            var key: Int
            for (i in 0 until sz) {
                key = downloadables.keyAt(i)
                val d = downloadables[key]
                cancel(d)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // clear any pending or left over notifications.
            val mNotifyMgr =
                (context.getSystemService(Context.NOTIFICATION_SERVICE)
                        ) as NotificationManager
            mNotifyMgr.cancelAll()
        }
    }

    @Throws(DownloadException::class)
    fun cancelById(customId: String) {
        val d = findByCustomId(customId)
            ?: throw DownloadException(DownloadException.DownloadErrorCode.NOT_FOUND)
        cancel(d)
    }

    /**
     * Linear scan of the active downloads. It returns the first one whose customId equals id, or
     * null when none matches or the set is empty.
     */
    private fun findByCustomId(id: String): Downloadable? {
        downloadables.apply {
            val sz = size()
            var key: Int
            for (i in 0 until sz) {
                key = keyAt(i)
                val d = get(key)
                if (d != null && d.customId == id) {
                    return d
                }
            }
            return null
        }
    }

    @Throws(DownloadException::class)
    fun cancel(downloadable: Downloadable) {
        log("Cancel Command")
        // The notification is cancelled before the back end is asked to cancel, so it goes away
        // even if that call throws.
        notifier?.cancelDownload(downloadable)
        when (downloadable.downloadType) {

            StorageType.NATIVE -> nativeManager.cancel(downloadable)
            StorageType.S3 -> s3Manager.cancel(downloadable)
        }
    }

    @Throws(DownloadException::class)
    fun download(downloadable: Downloadable) {
        log("Download command")

        // The duplicate check runs first, so a tracked download fails with ALREADY_DOWNLOADING
        // even if its back end is uninitialized. An uninitialized manager gives INIT_ERROR rather
        // than a lateinit exception.
        when {
            isDownloading(downloadable) -> {
                throw DownloadException(DownloadException.DownloadErrorCode.ALREADY_DOWNLOADING)
            }
            downloadable.downloadType===StorageType.NATIVE -> {
                if (!::nativeManager.isInitialized) {
                    throw DownloadException(DownloadException.DownloadErrorCode.INIT_ERROR)
                }
                nativeManager.startDownload(downloadable)
            }
            downloadable.downloadType===StorageType.S3 -> {
                if (!::s3Manager.isInitialized) {
                    throw DownloadException(DownloadException.DownloadErrorCode.INIT_ERROR)
                }
                s3Manager.download(downloadable)
            }
        }
    }

    fun getDownloadable(id: Int): Downloadable? {
        return downloadables[id]
    }

    fun getProgressById(customID: String): Float? {
        val d = findByCustomId(customID) ?: return null
        return getProgress(d)
    }

    private fun getProgress(item: Downloadable): Float? {
        return progressMap[item.downloadId]
    }

    /**
     * True when the downloadId is already tracked, or when a non-null customId matches a tracked
     * download. A null customId means only the id is checked.
     */
    private fun isDownloading(item: Downloadable): Boolean {
        if (downloadables[item.downloadId] != null) {
            return true
        }
        return if (item.customId == null) {
            false
        } else findByCustomId((item.customId)!!) != null
    }

    /**
     * The item is tracked and its progress set to -1 before receivers hear
     * ACTION_DOWNLOAD_STARTED, so a receiver that calls getProgressById at that point gets -1.
     */
    override fun onDownloadStarted(downloadable: Downloadable) {
        addToDownloads(downloadable)
        progressMap[downloadable.downloadId] = -1f
        if (downloadable.isNotificationEnabled) notifier?.notifyDownload(downloadable)
        broadcast(
            downloadable, DownloadAction.ACTION_DOWNLOAD_STARTED, null
        )
    }

    override fun onDownloadProgress(downloadable: Downloadable, progress: Float) {
        progressMap[downloadable.downloadId] = progress
        notifier?.updateDownload(downloadable, TransferNotifier.NotificationState.ON_GOING, progress)
        broadcast(
            downloadable, DownloadAction.ACTION_DOWNLOAD_PROGRESS, progress
        )
    }

    override fun onDownloadFinished(downloadable: Downloadable, success: Boolean) {
        removeFromDownloads(downloadable)
        progressMap.remove(downloadable.downloadId)
        // The success flag alone picks both the notification state and the broadcast action.
        notifier?.updateDownload(downloadable, if (success) TransferNotifier.NotificationState.ON_SUCCESS else TransferNotifier.NotificationState.ON_FAILURE)
        broadcast(
            downloadable,
            if (success) DownloadAction.ACTION_DOWNLOAD_COMPLETE else DownloadAction.ACTION_DOWNLOAD_FAILED,
            null
        )
    }

    private fun addToDownloads(item: Downloadable) {
        downloadables.append(item.downloadId, item)
    }

    private fun removeFromDownloads(item: Downloadable) {
        downloadables.remove(item.downloadId)
    }

    /**
     * The progress extra is added only when progress is non-null, so started, complete and failed
     * broadcasts carry just the downloadable.
     */
    private fun broadcast(d: Downloadable, a: DownloadAction, progress: Float?) {
        val intent = Intent(a.action)
        intent.addCategory(DOWNLOADER_CATEGORY)
        intent.putExtra("downloadable", d)
        progress?.let {
            intent.putExtra("progress", progress)
        }
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(intent)

    }
}
