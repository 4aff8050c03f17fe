/*
 * Flags each TouchEvent in the given list as a rage tap and saves the flagged events through the
 * event repository. Events of any other type are dropped before the update, so they are neither
 * changed nor saved.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.EventRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.TouchEvent

class UpdateRageTapTouchesUseCase(
    private val eventRepository: EventRepository,
) : UseCase<UpdateRageTapTouchesUseCase.Params, Result<List<Event>, DataError>> {
    data class Params(val touches: List<Event>) : UseCase.Params()

    override fun start(params: Params): Result<List<Event>, DataError> {
        val updatedList =
            params.touches.mapNotNull { event ->
                if (event is TouchEvent) {
                    // The flag is set on the caller's object itself, so it stays set even if the
                    // repository update later fails.
                    event.isRageTap = true

                    event
                } else {
                    null
                }
            }
        /**
         * When no touch events were found, an empty list is still passed to update; on success its
         * returned list decides the count the caller reports.
         */
        return when (val updatedEventResult = eventRepository.update(updatedList)) {
            is Result.Success -> Result.Success(updatedEventResult.data)
            is Result.Error -> updatedEventResult
        }
    }
}
