/*
 * Gives callers one entry point for stored data jobs, forwarding every lookup, insert and deletion
 * to DataJobDAO with no caching or extra checks.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.DataJobDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result

class DataJobRepository(
    private val dataJobDAO: DataJobDAO,
) {
    fun get(dataJobId: String): Result<DataJob, DataError> = dataJobDAO.get(dataJobId)

    /**
     * Unlike get, this method and getAll return a plain List rather than a Result, so no DataError
     * reaches the caller through them.
     */
    fun getByVisitId(visitId: String): List<DataJob> = dataJobDAO.getByVisitId(visitId)

    fun getAll(): List<DataJob> = dataJobDAO.getAll()

    fun create(dataJob: DataJob): Result<DataJob, DataError> = dataJobDAO.create(dataJob)

    fun delete(dataJobId: String) = dataJobDAO.delete(dataJobId)

    fun deleteAll() = dataJobDAO.deleteAll()
}
