/*
 * Persists ScreenshotJob records in the "screenshotjob" table, keyed by a caller-supplied string
 * id in the id column. Inserts build ContentValues with getScreenshotJobContentValues and then
 * read the row back by that id, so a successful create returns the stored, mapped version. Reads
 * and deletes go through the inherited BaseSqlDAO helpers, and the injected mapper converts cursor
 * rows.
 */
package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.ScreenshotJobDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

internal class SQLScreenshotJobDAO(
    db: SQLiteDatabase,
    private val mapper: Mapper<Cursor, ScreenshotJob>
) : BaseSqlDAO<ScreenshotJob>(db, TABLE), ScreenshotJobDAO {

    override fun get(id: String): Result<ScreenshotJob, DataError> {
        return get("id", id)?.let {
            Result.Success(it)
        } ?: Result.Error(DataError.NotFound)
    }

    override fun getAll(): Result<List<ScreenshotJob>, DataError> {
        return Result.Success(getAllRecords())
    }

    /**
     * This always returns Success: a visit with no jobs yields whatever list getByAttribute
     * returns, never NotFound.
     */
    override fun getByVisitId(visitId: String): Result<List<ScreenshotJob>, DataError> =
        Result.Success(getByAttribute("visit_id", visitId))

    override fun create(screenshotJob: ScreenshotJob): Result<ScreenshotJob, DataError> {
        val contentValues = getScreenshotJobContentValues(screenshotJob)
        // Only the insert and the read-back are guarded. If the insert throws SQLException, the
        // read is skipped and SaveError is returned. If the read finds nothing after a successful
        // insert, the result is NotFound.
        return try {
            db.insertOrThrow(TABLE, null, contentValues)
            get(screenshotJob.id)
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

    override fun map(cursor: Cursor): ScreenshotJob {
        return mapper.map(cursor)
    }

    private fun getScreenshotJobContentValues(si: ScreenshotJob): ContentValues {
        return ContentValues().apply {
            put("id", si.id)
            put("visit_id", si.visitId)
            put("visitor_id", si.visitorId)
            // The time column receives si.time.time, the inner value of the time field, not the
            // time object itself.
            put("time", si.time.time)
            put("screenshot_id", si.screenshotId)
        }
    }

    companion object {
        private const val TABLE = "screenshotjob"
    }
}
