/*
 * Prunes stored self-monitoring records by age. start() loads every record from the repository
 * and, only on success, splits them into records older than maxTime and records kept. It deletes
 * the old ones in one call and returns both lists. A failed load returns NotFound without touching
 * storage.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model.CleanSelfMonitoringResult
import com.dynatrace.android.sessionreplay.data.repositories.SelfMonitoringRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SelfMonitoringError
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData

class CleanSelfMonitoringUseCase(
    private val selfMonitoringRepository: SelfMonitoringRepository,
    private val maxTime: Long = MAX_SELF_MONITORING_DAYS_STORED
) : UseCaseNoParams<Result<CleanSelfMonitoringResult, SelfMonitoringError>> {

    override fun start(): Result<CleanSelfMonitoringResult, SelfMonitoringError> {
        return when (val result = selfMonitoringRepository.getAll()) {
            is Result.Success -> cleanSelfMonitoring(result.data)

            else -> Result.Error(SelfMonitoringError.NotFound)
        }
    }

    private fun cleanSelfMonitoring(all: List<SelfMonitoringSerializedData>): Result<CleanSelfMonitoringResult, SelfMonitoringError> {
        val existingList = mutableListOf<SelfMonitoringSerializedData>()
        val removedList = mutableListOf<SelfMonitoringSerializedData>()

        for (d in all) {
            // Strict less-than against a fresh clock read per record: with now=1,000,000,000 and
            // maxTime=604,800,000, a record created at 395,199,999 is removed and one at
            // 395,200,000 is kept.
            when (d.creationTime < System.currentTimeMillis() - maxTime){
                true -> removedList.add(d)
                false -> existingList.add(d)
            }
        }

        // delete old data
        if (removedList.isNotEmpty()) {
            // Skipped when nothing is stale, so the repository never gets an empty delete.
            selfMonitoringRepository.delete(removedList)
        }

        return Result.Success(
            data = CleanSelfMonitoringResult(
                existingList = existingList,
                removedList = removedList
            )
        )
    }

    companion object {
        /**
         * 604800 seconds times 1000 is 604,800,000 milliseconds, seven days.
         */
        private const val MAX_SELF_MONITORING_DAYS_STORED = 604800L * 1000L
    }
}
