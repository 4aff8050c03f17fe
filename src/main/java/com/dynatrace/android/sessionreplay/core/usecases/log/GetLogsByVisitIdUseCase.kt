/*
 * Fetches the logs recorded for one visit by passing the visit id to the log repository and
 * returning its list or data error unchanged.
 */
package com.dynatrace.android.sessionreplay.core.usecases.log

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.LogRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

class GetLogsByVisitIdUseCase(
    private val logRepository: LogRepository
) : UseCase<GetLogsByVisitIdUseCase.Params, Result<List<Log>, DataError>> {

    override fun start(params: Params): Result<List<Log>, DataError> {
        return logRepository.getByVisitId(params.visitId)
    }

    /**
     * Wraps the visit id so the call fits the shared params-based use case shape.
     */
    data class Params(val visitId: String) : UseCase.Params()
}
