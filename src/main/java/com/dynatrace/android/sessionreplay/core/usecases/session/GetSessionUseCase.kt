/*
 * Fetches one session by visit id from the repository. The result comes back unchanged, whether it
 * is a success or an error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.utils.logError
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

class GetSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val logUseCase: SaveLogUseCase
) : UseCase<String, Result<Session, DataError>> {

    override fun start(visitId: String): Result<Session, DataError> {
        val result = sessionRepository.get(visitId)

        // On error, the failure is first recorded through logError with the save-log use case and
        // the visit id. The Error is still returned afterwards, so callers must handle it
        // themselves.
        if (result is Result.Error) {
            logError(logUseCase, visitId, "Error getting session with visit id $visitId: ${result.error}")
        }

        return result
    }
}
