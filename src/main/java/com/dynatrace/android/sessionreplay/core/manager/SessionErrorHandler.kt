package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.model.APIError

/**
 * Handles all the APIError types received in order to manage the different situations
 */
interface SessionErrorHandler {
    fun handleExpiredError()

    /**
     * Returns the outcome for the beacon that failed; sendDescriptor only labels log messages.
     */
    fun handleBeaconError(
        sendDescriptor: String,
        apiError: APIError,
    ): BeaconResult
}
