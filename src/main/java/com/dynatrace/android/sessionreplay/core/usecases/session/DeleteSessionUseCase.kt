/*
 * Deletes one stored session by passing the visit id from its Params to the session repository,
 * with no check or logging here.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository

class DeleteSessionUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoResult<DeleteSessionUseCase.Params> {
    override fun start(params: Params) = sessionRepository.delete(params.visitId)

    /**
     * Wraps the visit id so this use case fits the generic UseCase.Params typing.
     */
    class Params(val visitId: String) : UseCase.Params()
}
