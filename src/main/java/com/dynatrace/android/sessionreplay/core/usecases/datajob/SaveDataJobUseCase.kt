/*
 * Persists one data job by passing the job in its params to the repository's create.
 */
package com.dynatrace.android.sessionreplay.core.usecases.datajob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result

class SaveDataJobUseCase(private val dataJobRepository: DataJobRepository) : UseCase<SaveDataJobUseCase.SaveDataJobParams, Result<DataJob, DataError>> {

    /**
     * The repository's Result is returned as is, so a DataError from create reaches the caller
     * without logging or conversion.
     */
    override fun start(params: SaveDataJobParams): Result<DataJob, DataError> =
        dataJobRepository.create(params.dataJob)

    class SaveDataJobParams(val dataJob: DataJob) : UseCase.Params()
}
