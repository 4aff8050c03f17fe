/*
 * Deletes a batch of events from the repository by their ids.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.Event

class DeleteEventsUseCase(private val eventRepository: EventRepository) : UseCase<ArrayList<Event>, Unit> {

    override fun start(events: ArrayList<Event>) {
        // Only the ids go to the repository, and an empty input list maps to an empty id list.
        eventRepository.delete(events.map { it.id })
    }
}
