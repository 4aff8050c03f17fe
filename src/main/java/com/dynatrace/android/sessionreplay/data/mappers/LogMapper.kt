/*
 * Rebuilds a Log entry from the current cursor row, reading the id, visit id, time and value by
 * column name.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.Log

internal class LogMapper : Mapper<Cursor, Log> {

    override fun map(source: Cursor): Log {
        val id = source.getLong(source.getColumnIndexOrThrow("_id"))
        val visitId = source.getString(source.getColumnIndexOrThrow("visit_id"))
        val time = source.getLong(source.getColumnIndexOrThrow("time"))
        val value = source.getString(source.getColumnIndexOrThrow("value"))
        // A null visit id or value fails here with a NullPointerException; the id is passed last.
        return Log(visitId!!, value!!, time, id)
    }
}
