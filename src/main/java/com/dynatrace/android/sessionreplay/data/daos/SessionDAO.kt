/*
 * Declares operations for sessions; create and the reads return Session values, while each field
 * update returns a Result whose success value is a String and whose failure is DataError.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionState

interface SessionDAO {
    fun create(session: Session): Result<Session, DataError>
    fun get(id: String): Result<Session, DataError>
    fun getAll(): Result<List<Session>, DataError>
    fun updateDidCrash(id: String, didCrash: Boolean): Result<String, DataError>
    fun updateIsPartiallySent(id: String, isPartiallySent: Boolean): Result<String, DataError>
    fun updateLastEventTimestamp(id: String, lastEventTimestamp: Long): Result<String, DataError>
    /**
     * Takes both the current and the replacement id, because here the identifier itself is what
     * changes, unlike the other updates.
     */
    fun updateVisitId(oldId: String, newId: String): Result<String, DataError>
    fun updateState(id: String, state: SessionState): Result<String, DataError>
    fun delete(id: String)
    fun deleteAll()
}
