/*
 * Builds a one-line summary of a visit's events, logs it at info level and returns the same text.
 * The summary holds the total event count, the number of distinct non-null screenshot ids and the
 * screenshot job count given by the caller.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.Event

class LogSessionScreenshotCountUseCase :
    UseCase<LogSessionScreenshotCountUseCase.Params, String> {

    data class Params(
        val visitId: String,
        val events: List<Event>,
        val screenshotJobCount: Int
    ) : UseCase.Params()

    override fun start(params: Params): String {
        val logFromVisitIdEvents = getLogFromVisitIdEvents(params.visitId, params.events, params.screenshotJobCount)
        DTLogger.info(logFromVisitIdEvents)
        return logFromVisitIdEvents
    }

    private fun getLogFromVisitIdEvents(visitId: String, events: List<Event>, screenshotJobCount: Int): String {
        // An empty list skips the counting, and the message does not include the job count.
        if (events.isEmpty()) return "Visit id $visitId has no events"

        val size = events.size

        // Null ids are dropped and repeats merge. For example, events with ids a, a, null, b give
        // 4 total events and 2 distinct ids.
        val distinctScreenshotIds = events.mapNotNull { it.screenshotId }.toSet()
        val distinctScreenshotIdsCount = distinctScreenshotIds.size

        return "Visit id $visitId total events $size -> Distinct screenshotIds $distinctScreenshotIdsCount created screenshot jobs $screenshotJobCount"
    }
}
