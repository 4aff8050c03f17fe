/*
 * Forwards session image reads, creation and deletion to SessionImageDAO; reads and creation
 * return the DAO's Result unchanged.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.SessionImageDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionImage

class SessionImageRepository(
    private val sessionImageDAO: SessionImageDAO,
) {
    fun get(id: String): Result<SessionImage, DataError> = sessionImageDAO.get(id)

    fun getAll(): Result<List<SessionImage>, DataError> = sessionImageDAO.getAll()

    /**
     * The list comes wrapped in a Result, so a failed query can reach the caller as a DataError.
     */
    fun getByVisitId(visitId: String): Result<List<SessionImage>, DataError> =
        sessionImageDAO.getByVisitId(visitId)

    fun create(sessionImage: SessionImage): Result<SessionImage, DataError> =
        sessionImageDAO.create(sessionImage)

    /**
     * Single delete drops the DAO's return value, whereas deleteAll passes it back to the caller.
     */
    fun delete(id: String) {
        sessionImageDAO.delete(id)
    }

    fun deleteAll() = sessionImageDAO.deleteAll()
}
