/*
 * Saves an event under a visit id through the repository and, on failure, also records the error
 * through the log use case. The repository's Result is still returned to the caller either way.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.utils.logError
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class SaveEventUseCase(
    private val eventRepository: EventRepository,
    private val logUseCase: SaveLogUseCase,
) : UseCase<SaveEventUseCase.SaveEventParams, Result<Event, DataError>> {

    /**
     * also leaves the result untouched, so logging is a side effect only; the message names the
     * event type and the repository's error.
     */
    override fun start(params: SaveEventParams): Result<Event, DataError> =
        eventRepository.create(params.event, params.visitId).also { result ->
            if (result is Result.Error)
                logError(logUseCase, params.visitId, "Error saving ${params.event.type} event: ${result.error}")
        }

    /**
     * The visit id travels separately from the event because the repository's create takes both.
     */
    data class SaveEventParams(val event: Event, val visitId: String) :
        UseCase.Params()
}
