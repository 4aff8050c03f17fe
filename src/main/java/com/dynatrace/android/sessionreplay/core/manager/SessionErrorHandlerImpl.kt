/*
 * Maps each beacon APIError to a BeaconResult and logs it. Server, response-format and
 * response-status errors also go through the shared RetryManager. The result field is reset to
 * NETWORK_ERROR on each call and then overwritten by the emergency branch or the retry callbacks.
 * The returned value is only correct if those callbacks run inside manageRetry before it returns.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.core.usecases.sync.DeleteAllSyncDataUseCase
import com.dynatrace.android.sessionreplay.model.APIError

/**
 * Handles all the APIError types received in order to manage the different situations
 */
internal class SessionErrorHandlerImpl(
    private val deleteAllSyncDataUseCase: DeleteAllSyncDataUseCase,
    private val sessionStopper: SessionStopper,
    private val retryManager: RetryManager,
) : SessionErrorHandler {
    private var result: BeaconResult = BeaconResult.NETWORK_ERROR

    /**
     * On giving up, this deletes all stored sync data and then stops the session with true, the
     * same flag the emergency stop passes.
     */
    private val onMaxRetries: () -> Unit = {
        deleteAllSyncDataUseCase.start()
        sessionStopper.run(true)
        result = BeaconResult.STOP_ERROR
    }

    /**
     * Within the retry budget the beacon is also reported as STOP_ERROR, so only network and
     * invalid-parameter errors return NETWORK_ERROR.
     */
    private val onRetry: () -> Unit = {
        result = BeaconResult.STOP_ERROR
    }

    override fun handleBeaconError(
        sendDescriptor: String,
        apiError: APIError,
    ): BeaconResult {
        result = BeaconResult.NETWORK_ERROR
        when (apiError) {
            is APIError.GenericServerError -> {
                DTLogger.error("Server error $sendDescriptor: ${apiError.statusCode}")
                retryManager.manageRetry(onMaxRetries, onRetry)
            }
            is APIError.NetworkError -> {
                DTLogger.error("Network error $sendDescriptor")
            }
            is APIError.InvalidParameter -> {
                DTLogger.error("Invalid parameter $sendDescriptor: ${apiError.message}")
            }
            is APIError.EmergencyStop -> {
                DTLogger.error("Emergency stop $sendDescriptor")
                sessionStopper.run(true)
                result = BeaconResult.STOP_ERROR
            }
            is APIError.InvalidResponseFormat -> {
                DTLogger.error("Invalid response format $sendDescriptor")
                retryManager.manageRetry(onMaxRetries, onRetry)
            }
            is APIError.ResponseStatusError -> {
                DTLogger.error("Response 200 with status ERROR $sendDescriptor")
                retryManager.manageRetry(onMaxRetries, onRetry)
            }
        }
        return result
    }

    override fun handleExpiredError() {
        // Expiry stops the session with false and changes neither the retry counter nor the stored
        // sync data.
        sessionStopper.run(false)
    }
}
