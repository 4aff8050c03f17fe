/*
 * Fetches events whose system time falls between two bounds and flattens any repository error into
 * a bare Unit error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class GetAllEventsBetweenSystemTimesUseCase(private val eventRepository: EventRepository) : UseCase<GetAllEventsBetweenSystemTimesUseCase.Params, Result<List<Event>, Unit>> {

    /**
     * The error payload is dropped and replaced by Unit, so callers learn only that the query
     * failed, not why. The success list is rewrapped unchanged.
     */
    override fun start(params: Params): Result<List<Event>, Unit> = when (val eventsResult =
        eventRepository.getBetweenSystemTimes(params.systemStartTime, params.systemEndTime)) {
        is Result.Success -> Result.Success(eventsResult.data)
        is Result.Error -> Result.Error(Unit)
    }

    /**
     * Both bounds are raw Long system times and are passed to the repository in start, end order.
     */
    data class Params(val systemStartTime: Long, val systemEndTime: Long) : UseCase.Params()
}
