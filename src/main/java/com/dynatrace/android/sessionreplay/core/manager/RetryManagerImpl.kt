/*
 * Keeps a per-instance counter. The first three calls to manageRetry run the retry callback. The
 * fourth resets the counter to zero and runs the give-up callback, so the cycle starts over.
 */
package com.dynatrace.android.sessionreplay.core.manager

/**
 * Coordinates retries for mobile beacon.
 */
internal class RetryManagerImpl : RetryManager {
    private var retries = 0
    companion object {
        private const val MAX_RETRIES = 3
    }

    override fun clearCounter() {
        retries = 0
    }

    override fun manageRetry(
        maxRetriesLambda: () -> Unit,
        retryLambda: () -> Unit,
    ) {
        if (retries < MAX_RETRIES) {
            retries++
            retryLambda()
        } else {
            clearCounter()
            maxRetriesLambda()
        }
    }
}
