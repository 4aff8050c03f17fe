/*
 * Loads every stored session from the repository. A failed read is logged and turned into an empty
 * list, so callers cannot tell "no sessions" apart from "read failed".
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

class GetAllSessionsUseCase(
    private val sessionRepository: SessionRepository
) : UseCaseNoParams<List<Session>> {

    override fun start(): List<Session> {
        return when (val result = sessionRepository.getAll()) {
            is Result.Success -> result.data
            else -> {
                // The else branch casts to Result.Error, so it relies on Error being the only
                // other Result case besides Success.
                DTLogger.error("Error getting all sessions: ${(result as Result.Error).error}")
                emptyList()
            }
        }
    }
}
