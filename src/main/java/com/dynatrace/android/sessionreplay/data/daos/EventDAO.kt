/*
 * Declares operations for events filed under a visit id; creation, every read and the batch update
 * return a Result carrying DataError on failure, while both deletes return nothing.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

interface EventDAO {
    fun create(event: Event, visitId: String): Result<Event, DataError>
    fun getByVisitId(visitId: String): Result<List<Event>, DataError>
    /**
     * Selects events by the two system-time bounds rather than by visit.
     */
    fun getBetweenSystemTimes(
        systemStartTime: Long,
        systemEndTime: Long
    ): Result<List<Event>, DataError>

    fun getAll(): Result<List<Event>, DataError>
    fun get(id: String): Result<Event, DataError>
    fun update(events: List<Event>): Result<List<Event>, DataError>
    fun delete(id: String)
    /**
     * Takes a list of ids so a batch of events is removed in one call.
     */
    fun deleteAll(eventsIds: List<String>)
}
