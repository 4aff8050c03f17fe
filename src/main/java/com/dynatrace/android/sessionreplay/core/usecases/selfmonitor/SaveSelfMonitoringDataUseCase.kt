/*
 * Stores one self-monitoring record. start() wraps the visit id, serialized string and type from
 * Params into a SelfMonitoringSerializedData stamped with Date().time, the current epoch
 * milliseconds. It hands the record to the repository's create and returns that Result unchanged,
 * including any DataError.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType
import java.util.Date

class SaveSelfMonitoringDataUseCase(
    private val selfMonitoringRepository: SelfMonitoringRepository,
) : UseCase<SaveSelfMonitoringDataUseCase.Params, Result<SelfMonitoringSerializedData, DataError>> {

    /**
     * This use case will save the self monitoring data
     */
    override fun start(params: Params): Result<SelfMonitoringSerializedData, DataError> = with(params) {
        // build the record to store
        val dataToSave = SelfMonitoringSerializedData(
            visitId,
            Date().time,
            serializedStr,
            type
        )

        // Save serialized data
        selfMonitoringRepository.create(dataToSave)
    }

    /**
     * The timestamp is not a parameter, so every save is stamped at the moment start() runs and
     * callers cannot backdate a record.
     */
    data class Params(
        val visitId: String,
        val serializedStr: String,
        val type: SelfMonitoringType
    ) : UseCase.Params()
}
