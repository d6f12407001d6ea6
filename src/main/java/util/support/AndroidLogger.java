/*
 * Implements Logger over android.util.Log with a minimum level, 4 by default, which is the value
 * of Log.INFO. Only println and printLog write a message, through Log.println.
 */
package util.support;

import android.util.Log;

public class AndroidLogger implements Logger {

    private int level;

    public AndroidLogger() {
        this.level = 4;
    }

    public AndroidLogger(int level) {
        this.level = level;
    }

    @Override
    public void debug(String tag, String log) {
        this.debug(tag, log, null);
    }

    // The level-specific methods only run the level check; the message is not written.
    @Override
    public void debug(String tag, String log, Throwable t) {

        isLoggable(tag, Log.DEBUG);
    }

    @Override
    public void info(String tag, String log) {
        this.info(tag, log, null);

    }

    public void info(String tag, String log, Throwable t) {
        isLoggable(tag, Log.INFO);
    }

    @Override
    public void warn(String tag, String log) {
        this.warn(tag, log, null);

    }

    @Override
    public void warn(String tag, String log, Throwable t) {
        isLoggable(tag, Log.WARN);
    }

    @Override
    public void verbose(String tag, String log) {
        this.verbose(tag, log, null);

    }

    public void verbose(String tag, String log, Throwable t) {
        isLoggable(tag, Log.VERBOSE);
    }

    @Override
    public void error(String tag, String log) {
        error(tag, log, null);

    }

    @Override
    public boolean isLoggable(String tag, int priority) {

        // A message passes if its priority is at or above the level, or if the platform's per-tag
        // setting allows it; with level 4, WARN (5) passes, while DEBUG (3) passes only when
        // Log.isLoggable(tag, 3) is true.
        return this.level <= priority || android.util.Log.isLoggable(tag, priority);
    }

    @Override
    public void println(int priority, String tag, String msg) {

        // Passes false, so println output always goes through the isLoggable check.
        printLog(priority, tag, msg, false);
    }

    @Override
    public void error(String tag, String log, Throwable t) {
        isLoggable(tag, Log.ERROR);
    }

    /**
     * With onlyWithForceLog true the message is written whatever the level; with false it is
     * written only if isLoggable allows it.
     */
    public void printLog(int priority, String tag, String log, boolean onlyWithForceLog) {
        if (onlyWithForceLog) {
            Log.println(priority, tag, log);
        } else if (isLoggable(tag, priority)) {
            Log.println(priority, tag, log);
        }
    }
}
