/*
 * Stores one log entry through the log repository and passes back its result, which holds either
 * the created log or a data error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.log

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.LogRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

class SaveLogUseCase(
    private val logRepository: LogRepository
) : UseCase<SaveLogUseCase.Params, Result<Log, DataError>> {

    override fun start(params: Params): Result<Log, DataError> {
        return logRepository.create(params.log)
    }

    /**
     * Carries the single log to be written.
     */
    data class Params(val log: Log) : UseCase.Params()
}
