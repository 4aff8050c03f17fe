/*
 * Hands straight off to the session repository's deleteAll, so a use case that takes no parameters
 * and gives no result can drop every stored session.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository

class DeleteAllSessionsUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoParamsNorResult {

    override fun start() = sessionRepository.deleteAll()
}
