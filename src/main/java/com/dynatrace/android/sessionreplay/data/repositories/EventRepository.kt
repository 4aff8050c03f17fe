/*
 * Wraps EventDAO so events can be read by id, by visit, by a system-time window or all at once,
 * and created, updated or deleted; every method returns the DAO's answer as is.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.EventDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class EventRepository(
    private val eventDAO: EventDAO,
) {
    fun get(eventId: String): Result<Event, DataError> = eventDAO.get(eventId)

    fun getByVisitId(visitId: String): Result<List<Event>, DataError> = eventDAO.getByVisitId(visitId)

    /**
     * Both bounds are forwarded in start, end order; nothing here checks that start precedes end.
     */
    fun getBetweenSystemTimes(
        systemStartTime: Long,
        systemEndTime: Long,
    ): Result<List<Event>, DataError> = eventDAO.getBetweenSystemTimes(systemStartTime, systemEndTime)

    fun getAll(): Result<List<Event>, DataError> = eventDAO.getAll()

    /**
     * The visitId is handed to the DAO together with the event.
     */
    fun create(
        event: Event,
        visitId: String,
    ): Result<Event, DataError> = eventDAO.create(event, visitId)

    fun update(events: List<Event>): Result<List<Event>, DataError> = eventDAO.update(events)

    fun delete(eventId: String) = eventDAO.delete(eventId)

    /**
     * This overload takes several ids and routes them to the DAO's deleteAll, while the single-id
     * overload uses delete.
     */
    fun delete(eventIds: List<String>) = eventDAO.deleteAll(eventIds)
}
