package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.CheckpointDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.Checkpoint
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result

/**
 * Implementation of the [CheckpointDAO] interface using a SQLite database.
 *
 * This class provides SQLite database operations for managing [Checkpoint] entities.
 *
 * @property mapper An implementation of [Mapper] to convert between [Cursor] and [Checkpoint] objects.
 */
internal class SQLCheckpointDAO(db: SQLiteDatabase, private val mapper: Mapper<Cursor, Checkpoint>) : CheckpointDAO, BaseSqlDAO<Checkpoint>(db, TABLE) {

    companion object {
        private const val TABLE = "checkpoint"
    }

    /**
     * Retrieves a checkpoint by its ID.
     *
     * This method searches for a [Checkpoint] by its unique ID in the SQLite database.
     *
     * @param id The unique identifier of the checkpoint to retrieve.
     * @return A [Result] containing either the found [Checkpoint] or an error indicating the failure.
     */
    override fun get(id: Long): Result<Checkpoint, DataError> {
        // Only the first matching row is used, and the absence of a row becomes NotFound.
        return get("_id", id.toString())?.let {
            Result.Success(it)
        } ?: run {
            Result.Error(DataError.NotFound)
        }
    }

    /**
     * Retrieves checkpoints associated with a specific event identifier.
     *
     * This method searches for [Checkpoint] objects related to a given event ID.
     *
     * @param eventId The identifier of the event for which to retrieve checkpoints.
     * @return A [Result] containing either a list of [Checkpoint] objects associated with the specified event identifier
     * or an error indicating the failure.
     */
    override fun getByEventId(eventId: String): Result<List<Checkpoint>, DataError> {
        // Always a success; an event without checkpoints gives an empty list.
        return Result.Success(getByAttribute("event_id", eventId))
    }

    /**
     * Creates a new checkpoint in the SQLite database.
     *
     * This method inserts a new [Checkpoint] associated with a specific event ID into the SQLite database.
     * If the operation is successful, it retrieves the inserted [Checkpoint] and returns it as a success result;
     * otherwise, it returns an error indicating the save failure.
     *
     * @param checkpoint The [Checkpoint] object to be inserted.
     * @param eventId The identifier of the event associated with the checkpoint.
     * @return A [Result] containing either the newly created [Checkpoint] or an error indicating the failure.
     */
    override fun create(checkpoint: Checkpoint, eventId: String): Result<Checkpoint, DataError> {
        val checkpointContentValues = checkpoint.getCheckpointContentValues(eventId)
        // insertOrThrow returns the rowid of the new row, which is then looked up in _id, so the
        // stored row is read back instead of returning the input object.
        return try {
            get(getDb().insertOrThrow(TABLE, null, checkpointContentValues))
        } catch (e: SQLException) {
            // insertOrThrow raises SQLException when a constraint fails, such as a duplicate _id,
            // and that is reported as SaveError.
            Result.Error(DataError.SaveError(e))
        }
    }

    /**
     * Deletes a checkpoint from the SQLite database by its ID.
     *
     * This method removes a checkpoint with the specified ID from the SQLite database.
     *
     * @param id The unique identifier of the checkpoint to delete.
     */
    override fun delete(id: Long) {
        delete("_id", id.toString())
    }

    override fun map(cursor: Cursor): Checkpoint {
        return mapper.map(cursor)
    }

    private fun Checkpoint.getCheckpointContentValues(eventId: String): ContentValues {
        val values = ContentValues()
        // _id comes from the checkpoint itself, while event_id links it to its event and is the
        // column getByEventId filters on.
        values.put("_id", id)
        values.put("elapsed_time", elapsedTime)
        values.put("x", x)
        values.put("y", y)
        values.put("event_id", eventId)

        return values
    }
}
