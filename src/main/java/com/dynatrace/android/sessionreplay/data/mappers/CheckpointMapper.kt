/*
 * Turns the current row of a checkpoint cursor into a Checkpoint by reading the row id, elapsed
 * time and x and y columns by name.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor

import com.dynatrace.android.sessionreplay.model.Checkpoint

internal class CheckpointMapper : Mapper<Cursor, Checkpoint> {

    override fun map(source: Cursor): Checkpoint {
        val id = source.getLong(source.getColumnIndexOrThrow("_id"))
        val elapsedTime = source.getLong(source.getColumnIndexOrThrow("elapsed_time"))
        val x = source.getInt(source.getColumnIndexOrThrow("x"))
        val y = source.getInt(source.getColumnIndexOrThrow("y"))
        // The row id goes last in the constructor, after the elapsed time and coordinates.
        return Checkpoint(elapsedTime, x, y, id)
    }
}
