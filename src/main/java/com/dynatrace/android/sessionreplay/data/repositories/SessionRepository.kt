/*
 * Routes every change to stored sessions through SessionDAO. Besides plain get, create and delete,
 * it offers narrow updates of single fields, each returning a Result with a String, so callers
 * change one flag, timestamp or state at a time rather than writing a whole Session.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.SessionDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionState

class SessionRepository(
    private val sessionDAO: SessionDAO,
) {
    fun get(sessionId: String): Result<Session, DataError> = sessionDAO.get(sessionId)

    fun getAll(): Result<List<Session>, DataError> = sessionDAO.getAll()

    fun create(session: Session): Result<Session, DataError> = sessionDAO.create(session)

    fun delete(sessionId: String) = sessionDAO.delete(sessionId)

    /**
     * Keyed by the old visit id rather than by session id.
     */
    fun updateVisitId(
        oldVisitId: String,
        newVisitId: String,
    ): Result<String, DataError> = sessionDAO.updateVisitId(oldVisitId, newVisitId)

    /**
     * Both flag setters only ever pass true; this class offers no way to clear the partially sent
     * or crashed flag.
     */
    fun setPartiallySent(id: String): Result<String, DataError> = sessionDAO.updateIsPartiallySent(id, true)

    fun setCrashed(id: String): Result<String, DataError> = sessionDAO.updateDidCrash(id, true)

    fun updateLastEventTimestamp(
        id: String,
        lastEventTimestamp: Long,
    ): Result<String, DataError> = sessionDAO.updateLastEventTimestamp(id, lastEventTimestamp)

    /**
     * State is set by session id, independently of the flag and timestamp updates.
     */
    fun updateState(
        sessionId: String,
        state: SessionState,
    ): Result<String, DataError> = sessionDAO.updateState(sessionId, state)

    fun deleteAll() = sessionDAO.deleteAll()
}
