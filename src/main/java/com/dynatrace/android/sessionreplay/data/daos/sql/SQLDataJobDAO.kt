package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.dynatrace.android.sessionreplay.data.daos.DataJobDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result

/**
 * SQL Data Access Object for DataJobs.
 *
 * This class is responsible for CRUD operations on [DataJob] entities in a SQL database.
 */
internal class SQLDataJobDAO(db: SQLiteDatabase, private val mapper: Mapper<Cursor, DataJob>) : DataJobDAO, BaseSqlDAO<DataJob>(db, TABLE) {

    companion object {
        private const val TABLE = "datajob"
    }

    /**
     * Retrieves a DataJob by its ID.
     *
     * @param id The ID of the DataJob to retrieve.
     * @return A [Result] containing either the retrieved [DataJob] or a [DataError] if not found.
     */
    override fun get(id: String): Result<DataJob, DataError> {
        return get("id", id)?.let {
            Result.Success(it)
        } ?: run {
            Result.Error(DataError.NotFound)
        }
    }

    /**
     * Retrieves all DataJobs associated with a given visit ID.
     *
     * @param visitId The visit ID associated with the DataJobs.
     * @return A list of [DataJob] instances associated with the specified visit ID.
     */
    override fun getByVisitId(visitId: String): List<DataJob> {
        // Returns an empty list when no job has this visit id.
        return getByAttribute("visit_id", visitId)
    }

    /**
     * Retrieves all DataJobs from the SQL database.
     *
     * @return A list of all [DataJob] instances.
     */
    override fun getAll(): List<DataJob> {
        return getAllRecords()
    }

    /**
     * Adds a new DataJob to the SQL database.
     *
     * @param dataJob The DataJob to be added.
     * @return A [Result] containing either the added [DataJob] or a [DataError] on failure.
     */
    override fun create(dataJob: DataJob): Result<DataJob, DataError> {
        val dataJobContentValues = dataJob.getDataJobContentValues()
        return try {
            // The returned rowid is not used; the row is reloaded by dataJob.id, so the result
            // reflects what the table now holds.
            getDb().insertOrThrow(TABLE, null, dataJobContentValues)
            get(dataJob.id)
        } catch (e: SQLException) {
            // A duplicate id or other constraint failure is reported as SaveError instead of being
            // thrown.
            Result.Error(DataError.SaveError(e))
        }
    }

    /**
     * Deletes a DataJob from the SQL database.
     *
     * @param id The ID of the DataJob to be deleted.
     */
    override fun delete(id: String) {
        delete("id", id)
    }

    /**
     * Deletes all DataJobs from the SQL database.
     */
    override fun deleteAll() {
        // No where clause is passed, so every row of the table is removed.
        deleteAllRecords()
    }

    override fun map(cursor: Cursor): DataJob {
        return mapper.map(cursor)
    }

    private fun DataJob.getDataJobContentValues(): ContentValues {
        val values = ContentValues()
        values.put("id", id)
        values.put("protocol_version", protocolVersion)
        values.put("data", data)
        values.put("visit_id", visitId)
        return values
    }
}
