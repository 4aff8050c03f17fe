/*
 * Forwards log creation, per-visit reads and bulk deletion to LogDAO; with no per-item delete,
 * this class only removes logs all at once.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.LogDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

class LogRepository(
    private val logDAO: LogDAO,
) {
    fun create(log: Log): Result<Log, DataError> = logDAO.create(log)

    fun getByVisitId(visitId: String): Result<List<Log>, DataError> = logDAO.getByVisitId(visitId)

    fun deleteAll() = logDAO.deleteAll()
}
