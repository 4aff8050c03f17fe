/*
 * Deletes a caller-chosen list of self-monitoring records by passing Params.removeList straight to
 * the repository's delete. There is no filtering here and no result. CleanSelfMonitoringUseCase
 * does the same delete for records it selects by age.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData

class DeleteSelfMonitoringDataUseCase(
    private val selfMonitoringRepository: SelfMonitoringRepository,
) : UseCase<DeleteSelfMonitoringDataUseCase.Params, Unit> {

    /**
     * This use case will delete the given self monitoring data
     */
    override fun start(params: Params) {
        with(params) {
            // Delete data
            selfMonitoringRepository.delete(removeList)
        }
    }

    data class Params(
        val removeList: List<SelfMonitoringSerializedData>
    ) : UseCase.Params()

}
