/*
 * Decides on each run whether a server call is needed after an app or OS version change. doTask
 * compares the build's version code and SDK level with the values last stored through
 * SessionManager, and checks a pending FCM token flag. If all match and nothing is pending, it
 * stores them again and returns; otherwise it calls updateLoginLog on a background thread. Only a
 * true status records the current versions, so a false status keeps the mismatch for the next run.
 */
package app.version

import android.os.Build
import app.storage.SessionManager
import app.test.model.PreferenceKey
import app.test.model.PreferenceType
import app.worker.AppTask
import `in`.vision.galaxyclasses.app.AppController
import java.util.concurrent.Executors

class AppVersionChecker : AppTask()
{
    //======================================================================================================================================================
    // FIELDS
    //======================================================================================================================================================

    private val appVersion = 23 // version code of this build
    /**
     * An OS upgrade changes this value and so sends doTask down the migration path.
     */
    private val osVersion = Build.VERSION.SDK_INT

    //======================================================================================================================================================
    // BACKGROUND
    //======================================================================================================================================================

    private fun migrateInBackground(checker : AppVersionChecker)
    {
        // A new single-thread executor per call keeps the API call off the caller's thread. The
        // result callback then runs on that worker thread.
        Executors.newSingleThreadExecutor()
            .execute { AppController.appComponent.getApiService().updateLoginLog().isStatus.run { checker.onMigrationResult(this) } }
    }

    //======================================================================================================================================================
    // METHODS
    //======================================================================================================================================================

    override fun doTask()
    {
        // check if any migration is required
        val storedAppVersion = getStoredAppVersion()
        // The defaults are the current versions, so on a first run with nothing stored both checks
        // match and migration runs only if the FCM flag is set. A stored value that is not an Int
        // always leads to migration.
        if (storedAppVersion is Int && appVersion == storedAppVersion)
        {
            val storedOsVersion = getStoredOsVersion()
            if (storedOsVersion is Int && osVersion == storedOsVersion && !isFcmTokenPending())
            {
                saveVersions()
                return
            }
        }
        migrateInBackground(this)
    }

    /**
     * Typed Any because getValueOrDefault serves several preference types. doTask checks for Int
     * before comparing.
     */
    private fun getStoredAppVersion() : Any = SessionManager.getInstance().getValueOrDefault(PreferenceType.INTEGER,PreferenceKey.LAST_APP_VERSION,appVersion)

    private fun getStoredOsVersion() : Any = SessionManager.getInstance().getValueOrDefault(PreferenceType.INTEGER,PreferenceKey.LAST_OS_VERSION,osVersion)

    /**
     * The cast throws ClassCastException if a non-Boolean is stored under this key.
     */
    private fun isFcmTokenPending() : Boolean = SessionManager.getInstance().getValueOrDefault(PreferenceType.BOOLEAN, PreferenceKey.FCM_TOKEN_PENDING,false) as Boolean

    private fun saveVersions()
    {
        SessionManager.getInstance().putValue(PreferenceType.INTEGER,PreferenceKey.LAST_APP_VERSION,appVersion)
        SessionManager.getInstance().putValue(PreferenceType.INTEGER,PreferenceKey.LAST_OS_VERSION,osVersion)
        // Resetting the flag here means a successful migration also clears any pending FCM token.
        SessionManager.getInstance().putValue(PreferenceType.BOOLEAN, PreferenceKey.FCM_TOKEN_PENDING,false)
    }
    
    // called when migration result is received
    protected open fun onMigrationResult(success : Boolean)
    {
        if(success) saveVersions() //do nothing so that migration is tried again on the next app launch
    }
}
