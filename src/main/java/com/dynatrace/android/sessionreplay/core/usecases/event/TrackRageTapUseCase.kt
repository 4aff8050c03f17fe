/*
 * Marks the touch events recorded between two system times as rage taps and returns how many were
 * updated. start fetches every event in the window, passes the whole list to
 * UpdateRageTapTouchesUseCase, and reports the size of the list that use case returns.
 * numOfTouches only triggers a warning and never changes the result.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class TrackRageTapUseCase(
    private val getEventsBetweenSystemTimesUseCase: GetAllEventsBetweenSystemTimesUseCase,
    private val updateRageTapTouchesUseCase: UpdateRageTapTouchesUseCase,
) : UseCase<TrackRageTapUseCase.Params, Result<Int, DataError>> {
    data class Params(
        val systemStartTime: Long,
        val systemEndTime: Long,
        val numOfTouches: Int,
    ) : UseCase.Params()

    override fun start(params: Params): Result<Int, DataError> =
        when (
            val getEvents =
                getEventsBetweenSystemTimesUseCase.start(
                    GetAllEventsBetweenSystemTimesUseCase.Params(
                        params.systemStartTime,
                        params.systemEndTime,
                    ),
                )
        ) {
            is Result.Success -> {
                // Every fetched event is handed on; the update step keeps only the touch events.
                updateTouches(params, getEvents.data)
            }
            is Result.Error -> {
                DTLogger.error("Error getting RageTap touches")
                // The fetch error's own cause is dropped and always reported as NotFound.
                Result.Error(DataError.NotFound)
            }
        }

    private fun updateTouches(
        params: Params,
        it: List<Event>,
    ): Result<Int, DataError> =
        when (val updateResult = updateRageTapTouchesUseCase.start(UpdateRageTapTouchesUseCase.Params(it))) {
            is Result.Success -> {
                val updateSize = updateResult.data.size
                // For example, numOfTouches 3 with a window holding two touch events and one other
                // event gives updateSize 2, so a warning is logged and Success(2) is returned.
                if (updateSize != params.numOfTouches) {
                    DTLogger.warning("Total RageTap touches different than total updated events")
                }
                Result.Success(updateSize)
            }

            is Result.Error -> {
                DTLogger.error("Error updating RageTap touches: ${updateResult.error}")
                // Unlike a fetch failure, the update's error is passed through unchanged.
                Result.Error(updateResult.error)
            }
        }
}
