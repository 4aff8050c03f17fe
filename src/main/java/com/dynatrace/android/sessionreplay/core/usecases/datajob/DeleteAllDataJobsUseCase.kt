/*
 * Clears every stored data job by calling the repository's deleteAll from a start call that takes
 * no parameters and returns nothing.
 */
package com.dynatrace.android.sessionreplay.core.usecases.datajob

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository

class DeleteAllDataJobsUseCase(private val dataJobRepository: DataJobRepository) :
    UseCaseNoParamsNorResult {
    override fun start() {
        dataJobRepository.deleteAll()
    }
}
