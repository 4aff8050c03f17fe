/*
 * Sets the state of the session with the given visit id through SessionRepository.updateState. If
 * that fails, the repository's error is logged and not returned, so the caller gets no signal of
 * the failure.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionState

class UpdateSessionStateUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<UpdateSessionStateUseCase.Params> {
    override fun start(params: Params) {
        val result = sessionRepository.updateState(params.visitId, params.sessionState)
        if (result is Result.Error) {
            val error = result.error
            // Unlike the crash and partially-sent setters, this message carries the repository's
            // error rather than the visit id.
            DTLogger.error("Error trying to update session state: $error")
        }
    }

    data class Params(val visitId: String, val sessionState: SessionState) : UseCase.Params()
}
