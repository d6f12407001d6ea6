/*
 * Abstract checked-exception base that never captures stack traces and gives subclasses a test-run
 * flag and a shared empty stack-trace array.
 */
package exceptions;

public abstract class BaseException extends Exception {

    protected static final boolean IN_TEST_RUN;

    static {
        // True only when the surefire classpath property is set at class load time.
        IN_TEST_RUN = System.getProperty("surefire.test.class.path") != null;
    }

    protected static final StackTraceElement[] EMPTY_STACK_TRACE;

    static {
        EMPTY_STACK_TRACE = new StackTraceElement[0];
    }

    BaseException() {
    }

    // Stack traces are never captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
