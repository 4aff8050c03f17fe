/*
 * Deletes one data job by passing the id carried in its params object to the repository. The
 * caller gets nothing back.
 */
package com.dynatrace.android.sessionreplay.core.usecases.datajob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository

class DeleteDataJobUseCase(private val dataJobRepository: DataJobRepository) : UseCase<DeleteDataJobUseCase.DeleteDataJobParams, Unit> {
    override fun start(params: DeleteDataJobParams) {
        dataJobRepository.delete(params.dataJobId)
    }

    /**
     * Wraps the job id in the UseCase.Params type that this use case's generic signature requires.
     */
    class DeleteDataJobParams(val dataJobId: String) : UseCase.Params()
}
