package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.CheckpointDAO
import com.dynatrace.android.sessionreplay.data.daos.EventDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.Checkpoint
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.GestureEvent
import com.dynatrace.android.sessionreplay.model.Result

/**
 * Implementation of the [EventDAO] interface using a SQLite database.
 *
 * This class provides SQLite database operations
 * for managing [Event] entities.
 *
 * @property toEventMapper An implementation of [Mapper] to convert between [Cursor] and [Event] objects.
 * @property fromEventMapper An implementation of [Mapper] to convert between [Event] and [ContentValues] objects.
 * @property checkpointDAO An implementation of [CheckpointDAO] for managing associated checkpoints.
 */
internal class SQLEventDAO(
    db: SQLiteDatabase,
    private val toEventMapper: Mapper<Cursor, Event>,
    private val fromEventMapper: Mapper<Event, ContentValues>,
    private val checkpointDAO: CheckpointDAO,
) : EventDAO, BaseSqlDAO<Event>(db, TABLE) {

    companion object {
        private const val TABLE = "event"
    }

    /**
     * Retrieves an event by its identifier.
     *
     * This method searches for an [Event] by its unique identifier in the SQLite database.
     *
     * @param id The unique identifier of the event to retrieve.
     * @return A [Result] containing either the found [Event] or an error indicating the failure.
     */
    override fun get(id: String): Result<Event, DataError> {
        return get("_id", id)?.let {
            Result.Success(it)
        } ?: run {
            Result.Error(DataError.NotFound)
        }
    }

    /**
     * Retrieves all events stored in the SQLite database.
     *
     * This method retrieves a list of all [Event] objects from the SQLite database.
     *
     * @return A [Result] containing either a list of all [Event] objects or an error indicating the failure.
     */
    override fun getAll(): Result<List<Event>, DataError> {
        return Result.Success(getAllRecords())
    }

    /**
     * Retrieves events associated with a specific visit identifier.
     *
     * This method searches for [Event] objects related to a given visit ID.
     *
     * @param visitId The identifier of the visit for which to retrieve events.
     * @return A [Result] containing either a list of [Event] objects associated with the specified visit identifier
     * or an error indicating the failure.
     */
    override fun getByVisitId(visitId: String): Result<List<Event>, DataError> {
        // Newest start_time comes first.
        return Result.Success(getByAttribute("visit_id", visitId, "start_time DESC"))
    }

    /**
     * Retrieves events within a specific system time range.
     *
     * This method searches for [Event] objects that occurred within a given system time range
     * in the SQLite database.
     *
     * @param systemStartTime The start of the system time range.
     * @param systemEndTime The end of the system time range.
     * @return A [Result] containing either a list of [Event] objects within the specified system time range
     * or an error indicating the failure.
     */
    override fun getBetweenSystemTimes(systemStartTime: Long, systemEndTime: Long): Result<List<Event>, DataError> {
        // Both bounds are inclusive; the times are passed as bound text arguments and results come
        // newest system_time first.
        return Result.Success(getByRange("system_time", systemStartTime.toString(), systemEndTime.toString(), "system_time DESC"))
    }

    /**
     * Creates a new event in the SQLite database.
     *
     * This method inserts a new [Event] into the SQLite database. If the event is a [GestureEvent],
     * it also inserts associated [Checkpoint] objects.
     * If the operation is successful, it retrieves the inserted [Event] and returns it as a success result;
     * otherwise, it returns an error indicating the save failure.
     *
     * @param event The [Event] object to be inserted.
     * @param visitId The identifier of the visit associated with the event.
     * @return A [Result] containing either the newly created [Event] or an error indicating the failure.
     */
    override fun create(event: Event, visitId: String): Result<Event, DataError> {
        return try {
            // The event row is inserted before its checkpoints so their event_id refers to a
            // stored event.
            getDb().insertOrThrow(TABLE, null, event.createContentValues(visitId))
            // Insert all checkpoints
            if (event is GestureEvent) {
                // The results of checkpointDAO.create are not checked, so a failed checkpoint
                // insert does not turn this call into an error.
                event.checkpoints.forEach { checkpoint -> checkpointDAO.create(checkpoint, event.id) }
            }
            get(event.id)
        } catch (e: SQLException) {
            Result.Error(DataError.SaveError(e))
        }
    }

    /**
     * Updates a list of events in the SQLite database.
     *
     * This method updates a list of [Event] objects in the SQLite database.
     *
     * @param events The list of updated [Event] objects.
     * @return A [Result] containing either the list of successfully updated [Event] objects or an error indicating the failure.
     */
    override fun update(events: List<Event>): Result<List<Event>, DataError> {
        return try {
            events.forEach { event ->
                getDb().update(TABLE, event.createContentValues(null), "_id = ?", arrayOf(event.id))
            }
            // The input list is returned as given, even for ids that matched no row.
            Result.Success(events)
        } catch (e: SQLException) {
            Result.Error(DataError.SaveError(e))
        }
    }

    /**
     * Deletes an event by its identifier.
     *
     * This method removes an [Event] with the specified identifier from the SQLite database.
     *
     * @param id The unique identifier of the event to delete.
     */
    override fun delete(id: String) {
        delete("_id", id)
    }

    /**
     * Deletes multiple events by their identifiers.
     *
     * This method removes a list of [Event] objects from the SQLite database.
     *
     * @param eventsIds The list of event identifiers to delete.
     */
    override fun deleteAll(eventsIds: List<String>) {
        // An empty list returns early, because the clause would otherwise become "_id IN ()",
        // which is not valid SQL.
        if (eventsIds.isEmpty()) {
            return
        }
        val selectArgs = mutableListOf<String>()
        var whereClause = ""
        eventsIds.forEach {
            selectArgs.add(it)
            // For three ids this builds " ?, ?, ?,", and removing the trailing comma gives "_id IN
            // ( ?, ?, ?)" with one bound argument per id.
            whereClause = "$whereClause ?,"
        }
        deleteAllRecords("_id IN (${whereClause.removeSuffix(",")})", selectArgs.toTypedArray())
    }

    override fun map(cursor: Cursor): Event {
        val obj = toEventMapper.map(cursor)
        if (obj is GestureEvent) {
            // Each gesture event runs its own checkpoint query; if the lookup fails, the event is
            // returned without checkpoints.
            checkpointDAO.getByEventId(obj.id).getOrNull()?.forEach { checkpoint -> obj.addCheckpoint(checkpoint) }
        }
        return obj
    }

    private fun Event.createContentValues(visitId: String?): ContentValues {
        val values = fromEventMapper.map(this)
        // The visit id is only added when it is given, so the mapper's values alone never set
        // visit_id.
        visitId?.let {
            values.put("visit_id", it)
        }
        return values
    }
}
