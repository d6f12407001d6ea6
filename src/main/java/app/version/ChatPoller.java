/*
 * Wraps a PollingWorker thread whose doWork posts the task to the main looper, so the task runs on
 * the main thread whatever thread ticks. The worker field is null exactly while the poller is
 * stopped: start() creates it and stop() drops it. A new delay therefore takes effect only through
 * the calls stop(), setDelay() and start(), in that order.
 */
package app.version;

import android.os.Handler;
import android.os.Looper;

import app.worker.PollingWorker;
import kotlin.jvm.functions.Function0;

/**
 * Runs a task on the main thread at once and then every delay while started (the classroom chat
 * and info screens poll with it between onResume and onPause). Each start uses a fresh
 * PollingWorker, since a thread runs only once.
 */
public final class ChatPoller {
    private final Function0<?> task;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ten seconds unless setDelay changes it; each Worker copies the value when it is built.
     */
    private long delay = 10_000L;
    private Worker worker;

    public ChatPoller(Function0<?> task) {
        this.task = task;
    }

    /** IDLE until started and again once stopped. */
    public PollingWorker.WorkerState getState() {
        return worker == null ? PollingWorker.WorkerState.IDLE : worker.getWorkerState();
    }

    /** The delay between ticks, in ms; refused while the poller runs. */
    public void setDelay(long delay) {
        if (worker != null) {
            throw new IllegalStateException("The poller is running");
        }
        this.delay = delay;
    }

    public void start() {
        if (worker == null) {
            worker = new Worker(delay);
            worker.start();
        }
    }

    /** Wakes the worker from its sleep and waits for it to end. */
    public void stop() {
        if (worker != null) {
            worker.interrupt();
            worker.stopWorker();
            worker = null;
        }
    }

    private final class Worker extends PollingWorker {
        Worker(long delay) {
            setDelay(delay);
            // As a daemon thread, the worker does not keep the process alive if stop() is never
            // called.
            setDaemon(true);
        }

        @Override
        public void doWork() {
            mainHandler.post(task::invoke);
        }
    }
}
