/*
 * Declares create, lookup and delete operations for checkpoints tied to an event id; create and
 * the lookups report failure as DataError inside Result, while delete returns nothing.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.Checkpoint
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result

internal interface CheckpointDAO {
    fun create(checkpoint: Checkpoint, eventId: String): Result<Checkpoint, DataError>
    fun getByEventId(eventId: String): Result<List<Checkpoint>, DataError>
    fun get(id: Long): Result<Checkpoint, DataError>
    fun delete(id: Long)
}
