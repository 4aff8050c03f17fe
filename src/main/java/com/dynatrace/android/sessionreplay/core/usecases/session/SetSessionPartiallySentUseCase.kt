/*
 * Flags the session with the given visit id as partially sent through
 * SessionRepository.setPartiallySent. A failed write is only logged with the visit id, so the
 * caller gets no signal of it.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result

class SetSessionPartiallySentUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<String> {

    override fun start(visitId: String) {
        val result = sessionRepository.setPartiallySent(visitId)
        if (result is Result.Error) {
            result.error
            DTLogger.error("Error setting is partially sent for session: $visitId")
        }
    }
}
