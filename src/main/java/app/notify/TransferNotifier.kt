/*
 * Shows one notification per transfer id for downloads and uploads. It keeps each notification's
 * builder in a map, so later progress and result updates edit and repost that same notification.
 * notifyDownload or notifyUpload builds and caches the builder. updateDownload and updateUpload
 * then change the cached builder and drop it on success or failure. cancelDownload and
 * cancelUpload remove both the posted notification and its builder. Cancel taps come back as
 * package-limited broadcasts to the receiver registered at construction, which forwards them to
 * the transfer managers. Download and upload ids share one map and one notification id space.
 */
package app.notify

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.SparseArray
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import download.DownloadException
import download.Downloadable
import download.UploadException
import download.Uploadable
import `in`.selmetro.download_upload_manager.DownloadManager2
import `in`.selmetro.download_upload_manager.R
import `in`.selmetro.download_upload_manager.TransferManager

/**
 * Creates and updates notifications for download /upload events
 */
class TransferNotifier(val context: Context) {
    /**
     * Every notify and cancel call goes through this manager, and the transfer id is always passed
     * as the notification id.
     */
    private val notificationManager =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * An entry exists from the first notify call for an id until its success, failure or cancel.
     * Update calls for an id with no entry post nothing.
     */
    private val builders = SparseArray<NotificationCompat.Builder>() //associates notification builders with their transferable id

    init {
        // Both cancel actions share one filter, so a single receiver instance handles downloads
        // and uploads and branches on the action.
        val filter = IntentFilter()
        filter.addAction(CANCEL_DOWNLOAD_BRDCST)
        filter.addAction(CANCEL_UPLOAD_BRDCST)
        // Registered once per notifier instance. Not exported, and the cancel intents are limited
        // to this package, so only this app's broadcasts reach it.
        // (ContextCompat.registerReceiver with flags comes with a newer androidx.core than this build's.)
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(CancelReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(CancelReceiver(), filter)
    }

    /**
     * A fresh builder with an indeterminate bar and a cancel action is made on every call. It is
     * stored and returned only when no builder is cached for this id. Otherwise the cached
     * builder, with the progress it already holds, is returned and the fresh one is dropped.
     */
    private fun buildDownloadNotification(downloadable: Downloadable): NotificationCompat.Builder {
        val channelId = context.getString(R.string.notification_channel_id)
        // Re-creating a channel with an existing id keeps the user's settings and only updates
        // name and description, so repeating this on each build does not reset the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel(context, channelId)

        val intent = Intent()
        // The Downloadable travels as a Parcelable under the "downloadable" key, the same key
        // CancelReceiver reads back.
        intent.putExtra("downloadable", downloadable)
        intent.action = CANCEL_DOWNLOAD_BRDCST
        // Restricting the intent to this package matches the not-exported receiver registration.
        intent.setPackage(context.packageName)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // cancel button carries the latest Downloadable. Android 12+ targets must state mutability
        // explicitly.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Using the download id as request code gives each download its own PendingIntent.
        // Otherwise all cancel buttons would share one intent and its last extras.
        val cancelIntent = PendingIntent.getBroadcast(
            context,
            downloadable.downloadId,
            intent,
            flags
        )

        // The bar stays indeterminate until the first ON_GOING update. Ongoing stops the user from
        // swiping the notification away, and only-alert-once keeps each progress repost silent.
        var builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download) //icon
            .setContentTitle(downloadable.outputPath) //title
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentText(context.getString(R.string.download_ongoing_text)) //message
            .setProgress(100, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW) //priority
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                context.getString(R.string.cancel_action),
                cancelIntent
            )//cancel action

        // Keeping the cached builder means a second notifyDownload for the same id reposts the
        // current state instead of resetting it to 0.
        if (getBuilder(downloadable.downloadId) == null) builders.put(
            downloadable.downloadId,
            builder
        )
        else builder = builders.get(downloadable.downloadId)!!
        return builder
    }

    /**
     * Mirrors buildDownloadNotification for uploads. The source path is the title, and the upload
     * id is the cache key, request code and notification id.
     */
    private fun buildUploadNotification(uploadable: Uploadable): NotificationCompat.Builder {
        val channelId = context.getString(R.string.notification_channel_id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel(context, channelId)

        val intent = Intent()
        intent.putExtra("uploadable", uploadable)
        intent.action = CANCEL_UPLOAD_BRDCST
        intent.setPackage(context.packageName)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val cancelIntent = PendingIntent.getBroadcast(
            context,
            uploadable.uploadId,
            intent,
            flags
        )

        var builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_upload) //icon
            .setContentTitle(uploadable.sourcePath) //title
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentText(context.getString(R.string.upload_ongoing_text)) //message
            .setProgress(100, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW) //priority
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                context.getString(R.string.cancel_action),
                cancelIntent
            )//cancel action

        if (getBuilder(uploadable.uploadId) == null) builders.put(uploadable.uploadId, builder)
        else builder = builders.get(uploadable.uploadId)!!
        return builder
    }

    /**
     * This is only called behind an SDK_INT >= O check, because NotificationChannel does not exist
     * below API 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context, channelId: String) {
        val att_manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel: NotificationChannel
        // IMPORTANCE_LOW shows the notification without sound, which matches the PRIORITY_LOW the
        // builder uses on older devices.
        channel = NotificationChannel(
            channelId,
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = context.getString(R.string.notification_channel_description)
        att_manager.createNotificationChannel(channel)
    }

    private fun getBuilder(id: Int): NotificationCompat.Builder? {
        return builders.get(id)
    }

    /**
     * Removing the builder as well means later updateDownload calls for this id find nothing and
     * post nothing, so a late progress event cannot bring the notification back.
     */
    fun cancelDownload(downloadable: Downloadable) {
        notificationManager.cancel(downloadable.downloadId)
        builders.remove(downloadable.downloadId)
    }

    fun cancelUpload(uploadable: Uploadable) {
        notificationManager.cancel(uploadable.uploadId)
        builders.remove(uploadable.uploadId)
    }

    /**
     * This must run before updateDownload for the same id, because only this path puts a builder
     * in the map.
     */
    fun notifyDownload(downloadable: Downloadable) {
        val builder = buildDownloadNotification(downloadable)
        notificationManager.notify(downloadable.downloadId, builder.build())
    }

    fun notifyUpload(uploadable: Uploadable) {
        val builder = buildUploadNotification(uploadable)
        notificationManager.notify(uploadable.uploadId, builder.build())
    }

    /**
     * Edits the cached builder in place and reposts it under the same id, and does nothing when no
     * builder is cached. Progress is a percentage truncated to Int: 42.9 shows the ongoing text
     * plus " 42 %" and a bar at 42 of 100. RestrictedApi is suppressed because mActions is a
     * builder-internal field.
     */
    @SuppressLint("RestrictedApi")
    fun updateDownload(
        downloadable: Downloadable,
        type: NotificationState,
        progress: Float = 0f
    ) {
        var builder = getBuilder(downloadable.downloadId)
        builder?.let { b ->
            when (type) {
                NotificationState.ON_GOING -> {
                    b.setContentText(context.getString(R.string.download_ongoing_text) + " " + progress.toInt() + " %")
                    b.setProgress(100, progress.toInt(), false)
                }
                NotificationState.ON_SUCCESS -> {
                    b.setContentText(context.getString(R.string.download_success_title))
                    b.setSubText(context.getString(R.string.download_success_text))
                    // A max of 0 removes the progress bar.
                    b.setProgress(0, 0, false)
                    b.setOngoing(false)
                    // Auto-cancel removes the notification once the user taps it to open the file.
                    b.setAutoCancel(true)
                    b.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    // Clearing the actions removes the cancel button, which would otherwise still
                    // point at a finished download.
                    b.mActions.clear()  // remove old actions

                    val mime_types = MimeTypeMap.getSingleton() //check file mime type
                    val openIntent = Intent(Intent.ACTION_VIEW)
                    // getUriForFile throws IllegalArgumentException unless the authority names a
                    // declared FileProvider and the file lies under one of its configured paths.
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.getString(R.string.file_provider_authority),
                        downloadable.outputFile
                    )
                    // An unknown extension gives null here, and the intent then carries the uri
                    // with no MIME type.
                    val type_file =
                        mime_types.getMimeTypeFromExtension(downloadable.fileType.ext)
                    openIntent.setDataAndType(uri, type_file)
                    // The read grant lets the chosen viewer open the content uri. NEW_TASK is
                    // needed because the activity is started from outside an activity.
                    openIntent.flags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // Request code 1 is shared by all downloads, but PendingIntents also differ by
                    // the intent's data uri, so each file gets its own open intent.
                    b.setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            1,
                            openIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    ) //open action
                    // The local b is still posted below, but after this no later update can change
                    // the finished notification.
                    builders.remove(downloadable.downloadId)
                }
                NotificationState.ON_FAILURE -> {
                    b.setContentText(context.getString(R.string.download_failure_title))
                    b.setProgress(0, 0, false)
                    b.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    b.setOngoing(false)
                    // Failure removes the cancel action and makes the notification swipeable, but
                    // it does not auto-cancel, so it stays until dismissed.
                    b.mActions.clear()
                    builders.remove(downloadable.downloadId)
                }
            }

            // This runs for every state, even after the builder has left the map, because b is the
            // local reference.
            notificationManager.notify(
                downloadable.downloadId,
                b.build()
            )
        }

    }

    /**
     * Same flow as updateDownload for uploads. On success no open intent is attached; only the
     * finished text, icon and auto-cancel are set.
     */
    @SuppressLint("RestrictedApi")
    fun updateUpload(
        uploadable: Uploadable,
        type: NotificationState,
        progress: Float = 0f
    ) {
        var builder = getBuilder(uploadable.uploadId)
        builder?.let { b ->
            when (type) {
                NotificationState.ON_GOING -> {
                    b.setContentText(context.getString(R.string.upload_ongoing_text) + " " + progress.toInt() + " %")
                    b.setProgress(100, progress.toInt(), false)
                }
                NotificationState.ON_SUCCESS -> {
                    b.setContentText(context.getString(R.string.upload_success_title))
                    b.setSubText(context.getString(R.string.upload_success_text))
                    b.setProgress(0, 0, false)
                    b.setOngoing(false)
                    b.setAutoCancel(true)
                    b.setSmallIcon(android.R.drawable.stat_sys_upload_done)
                    b.mActions.clear()  // remove old actions
                    builders.remove(uploadable.uploadId)
                }
                NotificationState.ON_FAILURE -> {
                    b.setContentText(context.getString(R.string.upload_failure_title))
                    b.setProgress(0, 0, false)
                    b.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    b.setOngoing(false)
                    b.mActions.clear()
                    builders.remove(uploadable.uploadId)
                }
            }

            notificationManager.notify(
                uploadable.uploadId,
                b.build()
            )
        }

    }

    /**
     * ON_GOING may be sent any number of times. ON_SUCCESS and ON_FAILURE end the cached builder's
     * life.
     */
    enum class NotificationState {
        ON_GOING, ON_SUCCESS, ON_FAILURE
    }

    /**
     * Handles taps on a notification's cancel action on the main thread. It reads back the
     * Parcelable put in by the build methods and forwards it to the matching manager. If
     * cancelling throws, it shows the exception's user message as a short toast.
     */
    class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                CANCEL_DOWNLOAD_BRDCST -> {
                    // A missing extra gives null, and the tap is then ignored.
                    val downloadable = intent.getParcelableExtra<Downloadable>("downloadable")
                    downloadable?.let {
                        try {
                            DownloadManager2.cancel(it)
                        } catch (e: DownloadException) {
                            e.logError()
                            // Exceptions without a user message are only logged.
                            e.error.userMessage?.let { m ->
                                Toast.makeText(
                                    context,
                                    m,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }
                }
                CANCEL_UPLOAD_BRDCST -> {
                    val uploadable = intent.getParcelableExtra<Uploadable>("uploadable")
                    uploadable?.let {
                        try {
                            // Uploads are cancelled through TransferManager.INSTANCE rather than
                            // DownloadManager2.
                            TransferManager.INSTANCE.cancelUpload(it)
                        } catch (e: UploadException) {
                            e.logError()
                            e.error.userMessage?.let { m ->
                                Toast.makeText(
                                    context,
                                    m,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    //===================================================================================================================================================
    companion object
    //===================================================================================================================================================
    {
        // These strings link the PendingIntents built above to the receiver's filter, and both
        // sides read them from here.
        private const val CANCEL_DOWNLOAD_BRDCST = "download_cancel"
        private const val CANCEL_UPLOAD_BRDCST = "upload_cancel"
    }

}
