/*
 * Renames a session by replacing its old visit id with a new one through
 * SessionRepository.updateVisitId. If that fails, the repository's error is logged and the caller
 * is not told.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result

class UpdateSessionVisitIdUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<UpdateSessionVisitIdUseCase.Params> {
    override fun start(params: Params) {
        val result = sessionRepository.updateVisitId(params.oldVisitId, params.newVisitId)
        if (result is Result.Error) {
            val error = result.error
            DTLogger.error("Error trying to update session visitId: $error")
        }
    }

    /**
     * oldVisitId selects the stored session, and newVisitId is the value written to it.
     */
    data class Params(val oldVisitId: String, val newVisitId: String) : UseCase.Params()
}
