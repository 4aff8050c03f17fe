/*
 * Stores Session rows in the "session" table keyed by visit_id, and map rebuilds each one by
 * attaching its events from the injected EventDAO. The single-column updates each build a
 * one-entry ContentValues and share updateValues. That helper turns the affected-row count into
 * Success with the matched id, or into NotFound, and turns an SQLException into UpdateError.
 * Create writes every column and then reads the row back by visitId, so its result already carries
 * any stored events.
 */
package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.EventDAO
import com.dynatrace.android.sessionreplay.data.daos.SessionDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionState

internal class SQLSessionDAO(
    db: SQLiteDatabase,
    private val mapper: Mapper<Cursor, Session>,
    private val eventDAO: EventDAO
) : BaseSqlDAO<Session>(db, TABLE), SessionDAO {

    /**
     * The id parameter is a visit id, and both this lookup and delete match it against the
     * visit_id column.
     */
    override fun get(id: String): Result<Session, DataError> =
        get("visit_id", id)?.let {
            Result.Success(it)
        } ?: Result.Error(DataError.NotFound)

    override fun getAll(): Result<List<Session>, DataError> =
        Result.Success(getAllRecords())

    override fun create(session: Session): Result<Session, DataError> {
        try {
            return ContentValues().let { values ->
                values.put("visit_id", session.visitId)
                values.put("device_height", session.deviceHeight)
                values.put("device_width", session.deviceWidth)
                values.put(
                    "is_partially_sent",
                    session.isPartiallySent
                )
                values.put("did_crash", session.didCrash)
                values.put(
                    "last_event_timestamp",
                    session.lastEventTimestamp
                )
                values.put("state", session.sessionState.state)
                // The row ID returned here is ignored; the read-back uses session.visitId, the key
                // that was just written.
                db.insertOrThrow(TABLE, null, values)
                get(session.visitId)
            }
        } catch (e: SQLException) {
            return Result.Error(DataError.SaveError(e))
        }
    }

    override fun delete(id: String) {
        delete("visit_id", id)
    }

    override fun deleteAll() {
        deleteAllRecords()
    }

    /**
     * Finds the row by oldId and rewrites its visit_id. A success result therefore carries oldId,
     * the id the row was found under, and NotFound means no row had oldId.
     */
    override fun updateVisitId(
        oldId: String,
        newId: String
    ): Result<String, DataError> =
        ContentValues().let { contentValues ->
            contentValues.put("visit_id", newId)
            updateValues(contentValues, oldId)
        }

    override fun updateIsPartiallySent(id: String, isPartiallySent: Boolean): Result<String, DataError> =
        ContentValues().apply {
            put("is_partially_sent", isPartiallySent)
        }.let { updateValues(it, id) }

    override fun updateDidCrash(id: String, didCrash: Boolean): Result<String, DataError> =
        ContentValues().apply {
            put("did_crash", didCrash)
        }.let { updateValues(it, id) }

    override fun updateLastEventTimestamp(
        id: String,
        lastEventTimestamp: Long
    ): Result<String, DataError> =
        ContentValues().apply {
            put("last_event_timestamp", lastEventTimestamp)
        }.let { updateValues(it, id) }

    override fun updateState(
        id: String,
        state: SessionState
    ): Result<String, DataError> =
        try {
            // Repeats the update-and-count steps of updateValues inline. No matching visit_id
            // gives NotFound, and an SQLException gives UpdateError.
            ContentValues().apply { put("state", state.state) }
                .let {
                    if (db.update(
                            TABLE,
                            it,
                            "visit_id = ?",
                            arrayOf(id)
                        ) > 0
                    ) {
                        Result.Success(id)
                    } else {
                        Result.Error(DataError.NotFound)
                    }
                }
        } catch (e: SQLException) {
            Result.Error(DataError.UpdateError(e))
        }

    /**
     * Each mapped session makes one eventDAO.getByVisitId call, so reading 3 sessions makes 3 such
     * calls. If getOrNull yields null, the session is returned with no events added.
     */
    override fun map(cursor: Cursor): Session {
        val session = mapper.map(cursor)
        eventDAO.getByVisitId(session.visitId).getOrNull()?.forEach {
            session.addEvent(it)
        }
        return session
    }

    private fun updateValues(values: ContentValues, id: String): Result<String, DataError> {
        try {
            // SQLiteDatabase.update returns the number of rows changed. With visit_id as the match
            // key, a count above zero means the session existed.
            if (db.update(
                    TABLE,
                    values,
                    "visit_id = ?",
                    arrayOf(id)
                ) > 0
            ) {
                return Result.Success(id)
            } else {
                return Result.Error(DataError.NotFound)
            }
        } catch (e: SQLException) {
            return Result.Error(DataError.UpdateError(e))
        }
    }

    companion object {
        private const val TABLE = "session"
    }
}
