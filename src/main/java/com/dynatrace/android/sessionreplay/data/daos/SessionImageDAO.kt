/*
 * Declares operations for session images keyed by string id, with lookups by id, by visit id or
 * over all; create and reads return Result with DataError, while deletes return nothing.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionImage

interface SessionImageDAO {
    fun create(sessionImage: SessionImage): Result<SessionImage, DataError>
    fun get(id: String): Result<SessionImage, DataError>
    fun getAll(): Result<List<SessionImage>, DataError>
    fun getByVisitId(visitId: String): Result<List<SessionImage>, DataError>
    fun delete(id: String)
    fun deleteAll()
}
