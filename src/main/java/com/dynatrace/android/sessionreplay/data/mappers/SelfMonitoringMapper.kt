/*
 * Reads a self-monitoring record from the current cursor row and converts the stored numeric type
 * through SelfMonitoringType.fromId. The row id is set after the object is built.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType

internal class SelfMonitoringMapper : Mapper<Cursor, SelfMonitoringSerializedData> {
    override fun map(source: Cursor): SelfMonitoringSerializedData {
        val id = source.getInt(source.getColumnIndexOrThrow("id"))
        // The visit id is passed on without a null check, unlike the serialization.
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))
        val time = source.getLong(source.getColumnIndexOrThrow("creation_time"))
        val serialization = source.getString(source.getColumnIndexOrThrow("serialization"))
        val typeId = source.getInt(source.getColumnIndexOrThrow("type"))
        val type = SelfMonitoringType.fromId(typeId)
        // The id is not a constructor argument, so apply assigns it to the new object before it is
        // returned.
        return SelfMonitoringSerializedData(visitId, time, serialization!!, type).apply {
            this.id = id
        }
    }
}
