/*
 * Persists a new session by handing the wrapped Session to SessionRepository.create and returning
 * its Result, which holds either the stored Session or a DataError, so the caller must check
 * which.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SessionRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

class SaveSessionUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<SaveSessionUseCase.SaveSessionParams, Result<Session, DataError>> {

    override fun start(params: SaveSessionParams): Result<Session, DataError> = sessionRepository.create(params.session)
    data class SaveSessionParams(val session: Session) : UseCase.Params()
}
