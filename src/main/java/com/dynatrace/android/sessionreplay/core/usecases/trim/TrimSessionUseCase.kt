/*
 * Trims a stored session. It loads the visit's events and runs TrimEventsUseCase with the default
 * thresholds. It then deletes the tail marked for removal and records a summary both through
 * DTLogger and as a saved Log for the visit. Nothing is deleted or logged when there are no
 * events, nothing to remove, or an error result.
 */
package com.dynatrace.android.sessionreplay.core.usecases.trim

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.event.DeleteEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result

class TrimSessionUseCase(
    private val getEventsUseCase: GetAllEventsByVisitIdUseCase,
    private val trimEventsUseCase: TrimEventsUseCase,
    private val deleteEventsUseCase: DeleteEventsUseCase,
    private val saveLogUseCase: SaveLogUseCase
) : UseCaseNoResult<String> {

    override fun start(visitId: String) {
        val events = getEventsUseCase.start(visitId)
        if (events.isEmpty()) {
            return
        }

        val result = trimEventsUseCase.start(TrimEventsUseCase.TrimEventsParams(events))
        when (result) {
            is Result.Success -> {
                val trimmedResult = result.data
                // An empty removal list means the kept events never exceeded both thresholds, so
                // the session stays whole.
                if (trimmedResult.toRemoveEvents.isEmpty()) {
                    return
                }
                // remove events
                deleteEventsUseCase.start(ArrayList(trimmedResult.toRemoveEvents))

                // log the trim
                val message = "Session trimmed -> time: ${trimmedResult.trimmedTime} ms, size: ${trimmedResult.trimmedSize} bytes, removed ${trimmedResult.toRemoveEvents.size} events"
                DTLogger.sync(message)
                saveLogUseCase.start(SaveLogUseCase.Params(Log(visitId = visitId, value = message)))
            }
            is Result.Error -> {}
        }
    }
}
