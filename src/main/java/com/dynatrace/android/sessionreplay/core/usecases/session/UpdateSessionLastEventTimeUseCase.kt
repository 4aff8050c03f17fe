/*
 * Stores a new last event timestamp for the session with the given visit id through
 * SessionRepository.updateLastEventTimestamp, and RefreshSessionEndTimeUseCase supplies it with
 * the latest event time. Errors are logged, not returned.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result

class UpdateSessionLastEventTimeUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<UpdateSessionLastEventTimeUseCase.Params> {
    override fun start(params: Params) {
        val result = sessionRepository.updateLastEventTimestamp(
            params.visitId,
            params.lastEventTimestamp
        )
        if (result is Result.Error) {
            result.error
            DTLogger.error("Error updating last event timestamp ${params.lastEventTimestamp} for session: ${params.visitId}")
        }
    }

    /**
     * lastEventTimestamp is written as given; nothing here checks that it is later than the stored
     * value.
     */
    data class Params(val visitId: String, val lastEventTimestamp: Long) : UseCase.Params()
}
