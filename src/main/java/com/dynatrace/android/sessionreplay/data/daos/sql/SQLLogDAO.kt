/*
 * Stores Log entries in the "log" SQLite table and reads them back as Result values. Inserts fill
 * the columns by hand, and each cursor row is turned into a Log by the injected LogMapper through
 * map. Lookups and deletes use the inherited BaseSqlDAO helpers, and a null lookup becomes
 * DataError.NotFound.
 */
package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.LogDAO
import com.dynatrace.android.sessionreplay.data.mappers.LogMapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

internal class SQLLogDAO(db: SQLiteDatabase, private val mapper: LogMapper) :
    BaseSqlDAO<Log>(db, TABLE), LogDAO {

    override fun create(log: Log): Result<Log, DataError> {
        try {
            // The row ID that insertOrThrow returns goes to get(Long), which matches it against
            // the _id column. The caller therefore gets the row as read back and mapped, not the
            // Log it passed in. If the insert fails, the SQLException becomes SaveError.
            return ContentValues().let { values ->
                values.put("_id", log.id)
                values.put("visit_id", log.visitId)
                values.put("time", log.time)
                values.put("value", log.value)
                get(db.insertOrThrow(TABLE, null, values))
            }
        } catch (e: SQLException) {
            return Result.Error(DataError.SaveError(e))
        }
    }

    override fun get(id: Long): Result<Log, DataError> =
        get("_id", id.toString())?.let {
            Result.Success(it)
        } ?: Result.Error(DataError.NotFound)

    override fun getByVisitId(visitId: String): Result<List<Log>, DataError> =
        Result.Success(getByAttribute("visit_id", visitId))

    override fun deleteAll() {
        deleteAllRecords()
    }

    override fun map(cursor: Cursor): Log {
        return mapper.map(cursor)
    }

    companion object {
        /**
         * Both the base constructor and the direct insert use this constant, so they address the
         * same table.
         */
        private const val TABLE = "log"
    }
}
