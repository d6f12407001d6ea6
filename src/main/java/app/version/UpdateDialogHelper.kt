/*
 * check() runs the blocking version call on a new background thread, then moves to the UI thread
 * to build the dialog; a null version info shows nothing.
 */
package app.version

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.util.IntentsKt
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import java.util.concurrent.Executors
import version.VersionCheck

/**
 * Asks the server what it says of this build's version and, for an older one, shows the update
 * dialog: a required update can only be taken, an available one can be put off.
 */
class UpdateDialogHelper(private val activity: Activity) {
    fun check() {
        Executors.newSingleThreadExecutor().execute {
            val version = AppController.appComponent.getApiService().getVersionValidationStatus().second
            activity.runOnUiThread { version?.let { show(it) } }
        }
    }

    private fun show(version: VersionCheck.VersionInfo) {
        // The activity may have begun finishing during the network call, so no dialog is shown in
        // that case.
        if (version.status == VersionCheck.VersionStatus.UP_TO_DATE || activity.isFinishing) return
        val required = version.status == VersionCheck.VersionStatus.UPDATE_REQUIRED
        // A required update cannot be dismissed with back or an outside tap, and it gets no
        // negative button.
        val dialog = AlertDialog.Builder(activity)
            .setMessage(version.message)
            .setCancelable(!required)
            .setPositiveButton(R.string.update) { _, _ -> IntentsKt.openPlayStore(activity, activity.packageName) }
        if (!required) dialog.setNegativeButton(R.string.later, null)
        dialog.show()
    }
}
