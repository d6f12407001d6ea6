/*
 * Thin wrappers over android.util.Log: log, info and i write at info level, debug and d at debug
 * level, and write at verbose level. A null message is logged as an empty string, and JvmStatic
 * lets Java call them as static methods.
 */
package logging

import android.util.Log

/**
 * The app's logging facade: every call writes one line to the Android log under the given tag.
 */
object Logger {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.i(tag, message ?: "")
    }

    @JvmStatic
    fun info(tag: String?, message: String?) = log(tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = log(tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun write(tag: String?, message: String?) {
        Log.v(tag, message ?: "")
    }
}
