/*
 * Returns the data jobs stored for one visit id, passing the repository's list through unchanged.
 * The plain id string is the parameter, so there is no Params wrapper.
 */
package com.dynatrace.android.sessionreplay.core.usecases.datajob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.DataJobRepository
import com.dynatrace.android.sessionreplay.model.DataJob

class GetSessionDataJobsUseCase(private val dataJobRepository: DataJobRepository) : UseCase<String, List<DataJob>> {
    override fun start(visitId: String): List<DataJob> =
        dataJobRepository.getByVisitId(visitId)
}
