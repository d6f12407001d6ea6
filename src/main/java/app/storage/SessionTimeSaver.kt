/*
 * save() stores the current wall-clock time in milliseconds as a LONG preference through the
 * SessionManager singleton, replacing any earlier value under that key.
 */
package app.storage

import android.content.Context
import app.test.model.PreferenceKey
import app.test.model.PreferenceType

/**
 * Records now as the time of the app's session, which AppController measures its 24-hour restart
 * against.
 */
class SessionTimeSaver(private val context: Context) {
    fun save() {
        SessionManager.getInstance().putValue(PreferenceType.LONG, PreferenceKey.LAST_APP_SESSION_TIME, System.currentTimeMillis())
    }
}
