/*
 * Marks the session with the given visit id as having crashed through
 * SessionRepository.setCrashed. Failures are not returned to the caller; they are only logged with
 * the visit id.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result

class SetSessionCrashedUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<String> {

    override fun start(visitId: String) {
        val result = sessionRepository.setCrashed(visitId)
        if (result is Result.Error) {
            result.error
            DTLogger.error("Error setting did crash for session: $visitId")
        }
    }
}
