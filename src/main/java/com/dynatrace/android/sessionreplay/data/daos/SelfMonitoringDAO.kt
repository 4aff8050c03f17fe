/*
 * Declares operations for serialized self-monitoring records; reads come in three getAll overloads
 * that filter by visit id and type, by type alone, or not at all, each returning Result with
 * DataError.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType

interface SelfMonitoringDAO {
    fun create(selfmoData: SelfMonitoringSerializedData): Result<SelfMonitoringSerializedData, DataError>
    fun getAll(): Result<List<SelfMonitoringSerializedData>, DataError>
    fun getAll(visitId: String, type: SelfMonitoringType): Result<List<SelfMonitoringSerializedData>, DataError>
    fun getAll(type: SelfMonitoringType): Result<List<SelfMonitoringSerializedData>, DataError>
    fun deleteAll()
    /**
     * Takes the record objects themselves rather than ids, matching the element type the getAll
     * overloads return.
     */
    fun delete(list: List<SelfMonitoringSerializedData>)
}
