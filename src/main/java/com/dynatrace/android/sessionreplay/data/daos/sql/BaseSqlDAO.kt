package com.dynatrace.android.sessionreplay.data.daos.sql

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * [BaseSqlDAO] is a base class for SQL Data Access Objects. It provides generic CRUD operations.
 */
internal abstract class BaseSqlDAO<T : Any>(@get:JvmName("getDatabase") protected val db: SQLiteDatabase, private val tableName: String) {

    /**
     * Called once per row while the cursor is positioned on that row; it should read columns
     * without moving the cursor.
     */
    protected abstract fun map(cursor: Cursor): T

    protected fun getDb() = db

    /**
     * Retrieves a record by its ID.
     *
     * @param idColumn The column name of the ID.
     * @param id The ID of the record to retrieve.
     * @return The record if found, null otherwise.
     */
    protected fun get(idColumn: String, id: String): T? = getByAttribute(idColumn, id).getOrNull(0)

    /**
     * Retrieves records by an attribute range value.
     *
     * @param attributeKey The column name of the attribute.
     * @param attributeRangeStartValue The lower bound (inclusive) of the attribute.
     * @param attributeRangeEndValue The upper bound (inclusive) of the attribute.
     * @param orderBy Optional. The columns to order the results by.
     * @return List of records with the attribute within the specified range.
     */
    protected fun getByRange(attributeKey: String, attributeRangeStartValue: String, attributeRangeEndValue: String, orderBy: String? = null): List<T> =
        getResults("$attributeKey >= ? AND $attributeKey <= ?", arrayOf(attributeRangeStartValue, attributeRangeEndValue), orderBy)

    /**
     * Retrieves records by an attribute value.
     *
     * @param attributeKey The column name of the attribute.
     * @param attributeValue The value of the attribute.
     * @param orderBy Optional. The columns to order the results by.
     * @return List of records with the specified attribute.
     */
    protected fun getByAttribute(attributeKey: String, attributeValue: String, orderBy: String? = null): List<T> =
        getResults("$attributeKey = ?", arrayOf(attributeValue), orderBy)

    /**
     * Retrieves all records from the table.
     *
     * @return List of all records.
     */
    protected fun getAllRecords(): List<T> = getResults(null, null, null)

    /**
     * Updates a record with given attribute column key, its attribute column value, and given ContentValues.
     *
     * @param attributeKey The column name of the attribute.
     * @param attributeValue The value of the attribute.
     * @param values The values to update.
     */
    protected fun update(attributeKey: String, attributeValue: String, values: ContentValues) {
        // attributeKey is placed into the SQL text as written and only the value is bound, so
        // attributeKey must be a column name defined in code.
        db.update(tableName, values, "$attributeKey = ?", arrayOf(attributeValue))
    }

    /**
     * Deletes a record with given attribute column key, its attribute column value.
     *
     * @param attributeKey The column name of the attribute.
     * @param attributeValue The value of the attribute.
     */
    protected fun delete(attributeKey: String, attributeValue: String) {
        db.delete(tableName, "$attributeKey = ?", arrayOf(attributeValue))
    }

    /**
     * Deletes all records of table with given conditions.
     *
     * @param whereClause The WHERE clause to apply, or null to delete all records.
     * @param whereArgs The arguments for the WHERE clause.
     */
    protected fun deleteAllRecords(whereClause: String? = null, whereArgs: Array<String>? = null) {
        // A null whereClause removes every row in the table.
        db.delete(tableName, whereClause, whereArgs)
    }

    /**
     * Retrieves results based on the provided selection, selection arguments, and optional order by columns.
     *
     * @param selection The selection criteria for the query.
     * @param selectionArgs The selection arguments for the query.
     * @param orderBy Optional. The columns to order the results by.
     * @return List of mapped entities based on the provided criteria.
     */
    protected fun getResults(selection: String?, selectionArgs: Array<String>?, orderBy: String? = null): List<T> {
        // A null column list selects all columns, so the mapper can read any column of the row by
        // name.
        val cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy)
        val table = mutableListOf<T>()

        // The cursor starts before the first row, so this loop visits every row; no matches give
        // an empty list.
        while (cursor.moveToNext()) {
            table.add(map(cursor))
        }
        // The list holds mapped objects only, so the cursor is no longer needed once all rows are
        // read.
        cursor.close()
        return table
    }
}
