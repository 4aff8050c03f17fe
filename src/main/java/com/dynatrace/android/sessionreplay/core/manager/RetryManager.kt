/*
 * Chooses, for each failure, between a retry callback and a give-up callback.
 */
package com.dynatrace.android.sessionreplay.core.manager

interface RetryManager {
    fun clearCounter()

    fun manageRetry(
        maxRetriesLambda: () -> Unit,
        retryLambda: () -> Unit,
    )
}
