/*
 * Declares operations for logs; create and the lookups by visit id or numeric id return Result
 * with DataError, and deleteAll reports no outcome.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

interface LogDAO {
    fun create(log: Log): Result<Log, DataError>
    fun getByVisitId(visitId: String): Result<List<Log>, DataError>
    fun get(id: Long): Result<Log, DataError>
    fun deleteAll()
}
