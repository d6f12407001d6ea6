/*
 * Fetches the push token asynchronously. On success it saves the token into the user's database
 * record and calls the blocking login-log update, both on a fresh background thread, and passes
 * the update's status to the listener.
 */
package app.version

import com.google.firebase.messaging.FirebaseMessaging
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.core.database.GalaxyDatabase
import java.util.concurrent.Executors

/**
 * Asks the push service for this device's token, stores it with the user and reports it to the
 * server with the device info; the listener hears whether that went through.
 */
class FcmTokenRefresher(private val listener: Listener) {
    interface Listener {
        fun onResult(success: Boolean)
    }

    fun refresh() {
        val messaging = try {
            FirebaseMessaging.getInstance()
        } catch (e: IllegalStateException) { // the push service is not set up in this build
            listener.onResult(false)
            return
        }
        // Failures reach the listener on the thread where the token task completes, while success
        // is reported from the executor thread, so listeners must not assume the main thread.
        messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful || task.result == null) {
                listener.onResult(false)
                return@addOnCompleteListener
            }
            Executors.newSingleThreadExecutor().execute {
                // The token is stored before the server call, so it stays saved even when
                // updateLoginLog reports failure.
                AppController.appComponent.getDatabase().updateUserField(GalaxyDatabase.UserField.FCM_TOKEN, task.result!!)
                listener.onResult(AppController.appComponent.getApiService().updateLoginLog().isStatus)
            }
        }
    }
}
