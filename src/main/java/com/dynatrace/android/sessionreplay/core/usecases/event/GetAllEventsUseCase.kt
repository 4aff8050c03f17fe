/*
 * Loads every stored event, keeping the success list and reducing any repository error to a Unit
 * error with no detail.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class GetAllEventsUseCase(private val eventRepository: EventRepository) :
    UseCaseNoParams<Result<List<Event>, Unit>> {

    override fun start(): Result<List<Event>, Unit> {
        // Only the Error or Success case matters to callers; the original error value is
        // discarded.
        return when (val result = eventRepository.getAll()) {
            is Result.Error -> Result.Error(Unit)
            is Result.Success -> Result.Success(result.data)
        }
    }
}
