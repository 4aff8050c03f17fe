/*
 * Reads and writes serialized self-monitoring records through SelfMonitoringDAO, with three getAll
 * overloads that narrow the query step by step: no filter, by type, then by visit and type.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.SelfMonitoringDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType

class SelfMonitoringRepository(
    private val selfMonitoringDAO: SelfMonitoringDAO,
) {
    fun getAll(): Result<List<SelfMonitoringSerializedData>, DataError> = selfMonitoringDAO.getAll()

    fun getAll(type: SelfMonitoringType): Result<List<SelfMonitoringSerializedData>, DataError> =
        selfMonitoringDAO.getAll(type)

    /**
     * Parameters reach the DAO in the same order, visitId before type.
     */
    fun getAll(
        visitId: String,
        type: SelfMonitoringType,
    ): Result<List<SelfMonitoringSerializedData>, DataError> =
        selfMonitoringDAO.getAll(visitId, type)

    fun create(selfmoData: SelfMonitoringSerializedData): Result<SelfMonitoringSerializedData, DataError> =
        selfMonitoringDAO.create(selfmoData)

    /**
     * Deletes the given records as objects rather than by id; the DAO's result is discarded.
     */
    fun delete(list: List<SelfMonitoringSerializedData>) {
        selfMonitoringDAO.delete(list)
    }

    /**
     * Takes no filter, unlike the getAll overloads, which can narrow by type or visit.
     */
    fun deleteAll() {
        selfMonitoringDAO.deleteAll()
    }
}
