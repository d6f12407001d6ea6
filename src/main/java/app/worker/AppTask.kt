/*
 * check() adds nothing around doTask(), so any exception from it reaches the caller.
 */
package app.worker

/**
 * A piece of start-up work: check() runs it; what it does is the subclass's doTask().
 */
abstract class AppTask {
    protected abstract fun doTask()

    fun check() = doTask()
}
