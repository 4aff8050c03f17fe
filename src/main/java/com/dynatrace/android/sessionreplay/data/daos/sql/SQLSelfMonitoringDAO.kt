/*
 * Keeps serialized self-monitoring entries in the "selfmonitoring" table, filtered by the numeric
 * value of a SelfMonitoringType and optionally by visit. The id is not written on insert: create
 * takes the row ID that insertOrThrow returns and looks the row up by the id column. Reads wrap
 * whatever the inherited query helpers return in Success. Batch deletion builds one parameterized
 * IN clause from the ids of the given items.
 */
package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.dynatrace.android.sessionreplay.data.daos.SelfMonitoringDAO
import com.dynatrace.android.sessionreplay.data.mappers.Mapper
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringType

import java.util.Collections

internal class SQLSelfMonitoringDAO(
    db: SQLiteDatabase,
    private val mapper: Mapper<Cursor, SelfMonitoringSerializedData>
) :
    BaseSqlDAO<SelfMonitoringSerializedData>(db, TABLE), SelfMonitoringDAO {

    override fun getAll(): Result<List<SelfMonitoringSerializedData>, DataError> =
        Result.Success(getAllRecords())

    override fun getAll(type: SelfMonitoringType): Result<List<SelfMonitoringSerializedData>, DataError> {
        // Selection arguments are strings, so the type's value is converted: a value of 3 becomes
        // the argument "3", bound to the type = ? placeholder.
        val queryArgs = arrayOf(type.value.toString())
        val items = getResults("type = ?", queryArgs)
        return Result.Success(items)
    }

    override fun getAll(visitId: String, type: SelfMonitoringType): Result<List<SelfMonitoringSerializedData>, DataError> {
        // The argument order must match the placeholders, with type first and visit_id second.
        val queryArgs = arrayOf(type.value.toString(), visitId)
        val items = getResults("type = ? AND visit_id = ?", queryArgs)
        return Result.Success(items)
    }

    override fun create(selfmoData: SelfMonitoringSerializedData): Result<SelfMonitoringSerializedData, DataError> {
        try {
            return ContentValues().let { values ->
                values.put("visit_id", selfmoData.visitId)
                values.put("creation_time", selfmoData.creationTime)
                values.put("serialization", selfmoData.data)
                values.put("type", selfmoData.type.value)
                // The new row ID returned here becomes the lookup key for the id column. An
                // SQLException from the insert becomes SaveError.
                val id = db.insertOrThrow(TABLE, null, values)
                get("id", id.toString())
                    ?.let { Result.Success(it) }
                    ?: Result.Error(DataError.NotFound)
            }
        } catch (e: SQLException) {
            return Result.Error(DataError.SaveError(e))
        }
    }

    override fun delete(list: List<SelfMonitoringSerializedData>) {
        val items = list.map { it.id.toString() }
        // One "?" placeholder per id to delete
        val whereClause = String.format(
            "id in (%s)",
            TextUtils.join(",", Collections.nCopies(items.size, "?"))
        )
        // For items with ids 4, 7 and 9, the clause is "id in (?,?,?)" and the arguments are "4",
        // "7" and "9", bound in list order.
        val typeArgs = items.toTypedArray()
        deleteAllRecords(whereClause, typeArgs)
    }

    override fun deleteAll() {
        deleteAllRecords()
    }

    override fun map(cursor: Cursor): SelfMonitoringSerializedData {
        return mapper.map(cursor)
    }

    companion object {
        private const val TABLE = "selfmonitoring"
    }
}
