/*
 * Fetches the self-monitoring records of one visit, restricted to the FULL_SESSION_METRIC type, by
 * delegating to the repository's filtered getAll. The repository's Result, whether a list or a
 * DataError, is returned unchanged, so callers must handle both cases.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType

class GetSessionSelfMonitoringDataUseCase(
    private val selfMonitoringRepository: SelfMonitoringRepository,
) : UseCase<String, Result<List<SelfMonitoringSerializedData>, DataError>> {

    /**
     * This use case will return the self monitoring data for the given visit id
     */
    override fun start(visitId: String): Result<List<SelfMonitoringSerializedData>, DataError> {
        return selfMonitoringRepository.getAll(visitId, SelfMonitoringType.FULL_SESSION_METRIC)
    }
}
