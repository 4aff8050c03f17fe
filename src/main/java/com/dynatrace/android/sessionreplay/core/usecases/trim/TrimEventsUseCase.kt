/*
 * Splits a list of replay events into a kept prefix and a removable tail. Walking from the first
 * event, it keeps each event and adds each distinct screenshot's size. It stops after the first
 * event where the time span back from the first event and the summed size both strictly exceed the
 * thresholds. Everything after that event is returned for removal.
 */
package com.dynatrace.android.sessionreplay.core.usecases.trim

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.utils.Constants.KILO_CONVERSION
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result

class TrimEventsUseCase :
    UseCase<TrimEventsUseCase.TrimEventsParams, Result<TrimEventsUseCase.TrimEventsResult, Unit>> {

    data class TrimEventsParams(
        val events: List<Event>,
        val minTime: Long = MIN_TIME_IN_MS,
        val minSize: Long = MIN_SIZE_IN_B
    ) : UseCase.Params()

    class TrimEventsResult(
        val trimmedEvents: List<Event>,
        val trimmedTime: Long,
        val trimmedSize: Long,
        val toRemoveEvents: List<Event>
    )

    override fun start(params: TrimEventsParams): Result<TrimEventsResult, Unit> {
        if (params.events.isNullOrEmpty()) {
            return Result.Success(
                TrimEventsResult(
                    trimmedEvents = emptyList(),
                    trimmedTime = 0,
                    trimmedSize = 0,
                    toRemoveEvents = emptyList()
                )
            )
        }

        val trimmedEvents = mutableListOf<Event>()
        var trimmedSize = 0L
        val fileIds = mutableSetOf<String>()
        var maxIndex = -1
        val firstEvent = params.events[0].startTime

        // keep events until both minTime and minSize are exceeded
        for ((index, event) in params.events.withIndex()) {
            trimmedEvents.add(event)
            val fileId = event.screenshotId
            // A screenshot shared by several events is counted once, and a null or blank id adds
            // nothing.
            if (!fileId.isNullOrBlank() && fileId !in fileIds) {
                trimmedSize += event.screenshotSize
                fileIds.add(fileId)
            }
            val currentTime = event.startTime

            // The span is first minus current, so it grows only as later events start earlier. For
            // example, with minTime 10000 and minSize 300, take A at 30000 with s1 of 200, B at
            // 25000 reusing s1, C at 19000 with s2 of 150, and D at 15000. At C the span is 11000
            // and the size is 350, so maxIndex is 3 and only D is removed.
            if ((firstEvent.time - currentTime.time) > params.minTime && trimmedSize > params.minSize) {
                maxIndex = index + 1
                break // break out of the for loop (maxIndex is the index after the found element)
            }
        }

        val lastEvent = trimmedEvents.last().startTime
        val trimmedTime = firstEvent.time - lastEvent.time

        // remove the remaining events
        val toRemoveEvents = if (maxIndex in 0 until params.events.size) {
            params.events.subList(maxIndex, params.events.size)
        } else {
            listOf()
        }

        return Result.Success(
            TrimEventsResult(
                trimmedEvents = trimmedEvents,
                trimmedTime = trimmedTime,
                trimmedSize = trimmedSize,
                toRemoveEvents = toRemoveEvents
            )
        )
    }

    companion object {
        private const val MIN_TIME_IN_MS = 10_000L // 10 sec
        private const val MIN_SIZE_IN_B = 300L * KILO_CONVERSION // 300 KB
    }
}
