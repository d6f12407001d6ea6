/*
 * Tagged logging with one method per android.util.Log priority, some taking a Throwable.
 * isLoggable and println take a raw priority.
 */
package util.support;

/**
 * Logs by tag at the android.util.Log priorities.
 */
public interface Logger {
    void debug(String tag, String log);

    void debug(String tag, String log, Throwable t);

    void info(String tag, String log);

    void warn(String tag, String log);

    void warn(String tag, String log, Throwable t);

    void verbose(String tag, String log);

    void error(String tag, String log);

    void error(String tag, String log, Throwable t);

    boolean isLoggable(String tag, int priority);

    void println(int priority, String tag, String msg);
}
