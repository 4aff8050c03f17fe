/*
 * Builds a DataJob from the current cursor row, reading the id, protocol version, data blob and
 * visit id columns by name.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.DataJob

internal class DataJobMapper : Mapper<Cursor, DataJob> {
    override fun map(source: Cursor): DataJob {
        val id = source.getString(source.getColumnIndexOrThrow("id"))
        val protocolVersion = source.getInt(source.getColumnIndexOrThrow("protocol_version"))
        val data = source.getBlob(source.getColumnIndexOrThrow("data"))
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))
        // A null id, data or visit id stops the mapping here with a NullPointerException.
        return DataJob(protocolVersion, data!!, visitId!!, id!!)
    }
}
