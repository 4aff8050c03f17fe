/*
 * Reads all events for one visit id and always returns a plain list. A repository error is logged
 * rather than passed on.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class GetAllEventsByVisitIdUseCase(private val eventRepository: EventRepository) :
    UseCase<String, List<Event>> {
    override fun start(visitId: String): List<Event> =
        when (val allEvents = eventRepository.getByVisitId(visitId)) {
            is Result.Success -> allEvents.data
            is Result.Error -> {
                // A failed read is logged and becomes an empty list, so callers cannot tell a read
                // error from a visit with no events.
                DTLogger.error("Error getting events for sessions $visitId: ${allEvents.error}")
                emptyList()
            }
        }
}
