package com.dynatrace.android.sessionreplay.tracking.utils

import com.dynatrace.android.sessionreplay.tracking.helpers.EspressoTrackingIdlingResource

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Drops events that are received shortly after another event. To be used in combination with high frequency callbacks.
 * Ensures the current Espresso state is idling when excluding events.
 *
 * @param executor The [Executor] to run the current task. Default is [MainThreadExecutor].
 */
class Debouncer(private val executor: Executor = MainThreadExecutor()) {
    /**
     * One scheduler thread only waits out the delay; the block itself is handed to executor, the
     * main thread by default.
     */
    private val scheduledExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Guarded by the synchronized debounce; holds at most one scheduled task, the latest one.
     */
    private var pendingRunnable: ScheduledFuture<*>? = null

    /**
     * Debounce the [block] by the [delay] time unit.
     * Make sure to increase the Espresso idling state to realise excluding the debounced event.
     *
     * @param delay Delay of the [block] execution in milliseconds
     * @param block Task to execute after the [delay] time unit
     */
    @Synchronized
    fun debounce(
        delay: Long,
        block: () -> Unit,
    ) {
        // cancel the previous runnable (if not already executed)
        cancel()

        // add Espresso idling state now
        EspressoTrackingIdlingResource.increment()

        // schedule the given block
        pendingRunnable =
            scheduledExecutor.schedule(
                {
                    // Runs on the scheduler thread after the delay and passes the block on to
                    // executor without waiting for it to finish.
                    execute(block)
                },
                delay,
                TimeUnit.MILLISECONDS,
            )
    }

    /**
     * Runs the [block] and reset the Espresso idling state.
     *
     * @param block Task to execute
     */
    private fun execute(block: () -> Unit) {
        // run the given block
        executor.execute(block)
        // decrement Espresso idling state
        EspressoTrackingIdlingResource.decrement()
    }

    /**
     * Cancel a pending task and reset the Espresso idling state.
     */
    private fun cancel() {
        // cancel a pending runnable (if any), null it and decrement the Espresso idling state
        pendingRunnable?.cancel(false)
        // Clearing the reference means cancel never sees an old future twice.
        pendingRunnable = null
        // This decrement also runs when nothing was pending, including the first debounce call, so
        // it relies on the idling counter tolerating an unmatched decrement.
        EspressoTrackingIdlingResource.decrement()
    }
}
