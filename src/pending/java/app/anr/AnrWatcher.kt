/*
 * Polls every 500 ms on one background thread for this app's processes that the system lists as
 * not responding, and sends a report of the main thread's state. startWatching schedules checkAnr,
 * which gets the ActivityManager from the Facebook SDK's application context and hands it to
 * reportAnrProcesses. lastReport persists across runs, so a report identical to the last one sent
 * is skipped. Each entry point returns early while CrashGuard flags this object and passes
 * throwables to CrashGuard.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import w1.ControllerException
import w1.ThreadInspector
import z1.CrashGuard

object AnrWatcher {

    /**
     * A single thread runs the scheduled checks one after another, never concurrently.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Holds the last thread report sent, which is compared against to suppress repeats.
     */
    private var lastReport = ""

    /**
     * Used to skip error-state processes belonging to other uids.
     */
    private val myUid = Process.myUid()

    private val checkRunnable = Runnable { checkAnr() }

    @JvmStatic
    private fun checkAnr() {
        if (CrashGuard.isObjectCrashing(AnrWatcher::class.java)) return
        try {
            val activityManager = FacebookSdk.getApplicationContext().getSystemService("activity") as ActivityManager
            reportAnrProcesses(activityManager)
        } catch (e: Exception) {
            // Failures while querying the activity manager are ignored
        } catch (th: Throwable) {
            // Exception is caught first, so only non-Exception throwables such as Errors reach
            // CrashGuard.
            CrashGuard.handleThrowable(th, AnrWatcher::class.java)
        }
    }

    @JvmStatic
    fun reportAnrProcesses(activityManager: ActivityManager?) {
        if (CrashGuard.isObjectCrashing(AnrWatcher::class.java)) return
        try {
            // A null manager or a null process list means nothing is reported.
            activityManager?.processesInErrorState?.let { processes ->

                for (process in processes) {

                    if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                        process.uid != myUid
                    ) continue

                    val mainThread = Looper.getMainLooper().thread
                    val threadReport = ThreadInspector.getThreadReport(mainThread)

                    // For example, two polls that see the same blocked main-thread report send it
                    // only once.
                    if (threadReport == lastReport || !ThreadInspector.isBlocked(mainThread)) {
                        continue
                    }

                    // Recorded before sending, so if send throws, the same report is not sent
                    // again on the next poll.
                    lastReport = threadReport

                    ControllerException.Reporter.report(process.shortMsg, threadReport).send()
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, AnrWatcher::class.java)
        }
    }

    @JvmStatic
    fun startWatching() {
        if (CrashGuard.isObjectCrashing(AnrWatcher::class.java)) return
        try {
            // The first check runs immediately, then every 500 ms; each call to this method
            // schedules another periodic task.
            scheduler.scheduleAtFixedRate(checkRunnable, 0L, 500L, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, AnrWatcher::class.java)
        }
    }
}
