/*
 * Persists SessionImage records in the "sessionimage" table, each storing its own string id
 * together with a visit_id and a screenshot_id. Create builds values with
 * getSessionImageContentValues, inserts them and reads the row back by the same id, using the
 * injected mapper to convert cursor rows. Lookups, listing and deletion rely on the inherited
 * BaseSqlDAO helpers, and a missing row is reported as NotFound.
 */
package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.SessionImageDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionImage

internal class SQLSessionImageDAO(
    db: SQLiteDatabase,
    private val mapper: Mapper<Cursor, SessionImage>
) : BaseSqlDAO<SessionImage>(db, TABLE), SessionImageDAO {

    override fun get(id: String): Result<SessionImage, DataError> =
        get("id", id)?.let {
            Result.Success(it)
        } ?: Result.Error(DataError.NotFound)

    override fun getAll(): Result<List<SessionImage>, DataError> =
        Result.Success(getAllRecords())

    /**
     * This always returns Success: a visit without images produces the list getByAttribute
     * returns, never NotFound.
     */
    override fun getByVisitId(visitId: String): Result<List<SessionImage>, DataError> =
        Result.Success(getByAttribute("visit_id", visitId))

    override fun create(sessionImage: SessionImage): Result<SessionImage, DataError> {
        val contentValues = getSessionImageContentValues(sessionImage)
        // The values are built before the try, so only the insert and the follow-up read are
        // covered. An SQLException becomes SaveError, and a missing row after the insert gives
        // NotFound.
        return try {
            db.insertOrThrow(TABLE, null, contentValues)
            get(sessionImage.id)
        } catch (e: SQLException) {
            Result.Error(DataError.SaveError(e))
        }
    }

    override fun delete(id: String) {
        delete("id", id)
    }

    override fun deleteAll() {
        deleteAllRecords()
    }

    override fun map(cursor: Cursor): SessionImage {
        return mapper.map(cursor)
    }

    private fun getSessionImageContentValues(sessionImage: SessionImage): ContentValues {
        return ContentValues().apply {
            put("id", sessionImage.id)
            put("visit_id", sessionImage.visitId)
            put("screenshot_id", sessionImage.screenshotId)
        }
    }

    companion object {
        private const val TABLE = "sessionimage"
    }
}
