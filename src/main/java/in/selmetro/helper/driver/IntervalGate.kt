/*
 * Decides whether an action named by a key should run again by comparing the current time with a
 * timestamp stored in SharedPreferences, measured against an interval given as text.
 */
package `in`.selmetro.helper.driver

import android.content.Context
import android.content.SharedPreferences

class IntervalGate(context: Context, shared_pref_name: String) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE)

    // Parses "hh:mm:ss" into milliseconds; yields 0 when the value can't be parsed.
    private fun parseIntervalMillis(timeStr: String): Long {
        var ms: Long = 0
        try {
            val mh = Regex(":").split(timeStr, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            // For example, "01:30:00" gives 3600 + 1800 + 0 = 5400 s, which is 5,400,000 ms.
            ms += ((mh[0].toInt() * 60 * 60) + (mh[1].toInt() * 60) + mh[2].toInt()).toLong()
        } catch (e: Exception) { }
        return ms * 1000
    }

    private var defaultResult = false

    fun shouldTrigger(varName: String, timeInterval: String): Boolean {
        val now = System.currentTimeMillis()
        // With no stored value the default is now, so the first call takes the equal branch,
        // stores now and returns defaultResult, which is false.
        val lastTime = prefs.getLong(varName, now)

        when {
            now == lastTime -> {
                prefs.edit().putLong(varName, now).apply()
                return defaultResult
            }
            now - lastTime > parseIntervalMillis(timeInterval) -> {
                // A stored 0 returns true without saving, so the gate opens on every call.
                // Otherwise now is saved, which restarts the interval.
                if(prefs.getLong(varName, 555) == 0L)
                    return true
                else {
                    prefs.edit().putLong(varName, now).apply()
                    return true
                }
            }
            else -> {
                return false
            }
        }
    }
}
