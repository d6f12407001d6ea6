package app.worker;

import logging.Logger;

/**
 * A background worker thread that repeatedly executes a task at a defined delay.
 */
public abstract class  PollingWorker extends Thread {

    /** Current execution state of the worker. */
    private WorkerState state = WorkerState.IDLE;

    /** Flag to control the main loop. */
    private volatile boolean running = true;

    /** Delay in milliseconds between each work execution. */
    private long delay;

    /**
     * Defines the lifecycle states of the worker.
     */
    public enum WorkerState {
        /** Initial state, thread created but not yet running. */
        IDLE,

        /** Worker is actively running and executing tasks. */
        RUNNING,

        /** Worker has finished execution and stopped. */
        FINISHED
    }

    /**
     * Stops the worker gracefully.
     * <p>
     * - Sets {@code running} to false so the loop stops.<br>
     * - Updates state to {@link WorkerState#FINISHED}.<br>
     * - Waits for the thread to finish with {@link #join()}.<br>
     * - Calls {@link #onFinished()} after termination.
     * </p>
     */
    public final void stopWorker() {
        // Cleared before join so the loop ends after its current doWork and sleep. onFinished then
        // runs twice: once on the worker thread at the end of run and once here on the caller's
        // thread.
        running = false;
        state = WorkerState.FINISHED;
        try {
            join();
            onFinished();
        } catch (Throwable t) {
            // Passes on the checked InterruptedException from join, or anything onFinished throws,
            // unchanged and undeclared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the current delay between executions.
     *
     * @return delay in milliseconds
     */
    protected final long getDelay() {
        return delay;
    }

    /**
     * Returns the current worker state.
     *
     * @return state (IDLE, RUNNING, FINISHED)
     */
    public final WorkerState getWorkerState() {
        return state;
    }

    /**
     * Logs a message tagged with the class's simple name.
     *
     * @param msg message to log
     */
    protected final void log(String msg) {
        Logger.log(getClass().getSimpleName(), msg);
    }

    /**
     * Sets the delay between each worker execution.
     *
     * @param delayMillis delay in milliseconds
     */
    protected final void setDelay(long delayMillis) {
        this.delay = delayMillis;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            state = WorkerState.RUNNING;

            // Execute the main worker logic
            doWork();

            // A delay of zero or less runs doWork back to back with no pause.
            if (delay > 0.0f) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Joining this thread from itself would never return, so just end the loop
                    running = false;
                }
            }
        }
        // Reached once running is cleared or the sleep is interrupted.
        state = WorkerState.FINISHED;
        onFinished();
    }

    /**
     * Main work to be performed inside the loop.
     * <p>
     * Subclasses must implement this method to define their task logic.
     * </p>
     */
    public abstract void doWork();

    /**
     * Called after the worker has finished.
     * <p>
     * Subclasses can override this for cleanup logic.
     * </p>
     */
    protected void onFinished() {
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is. The return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
