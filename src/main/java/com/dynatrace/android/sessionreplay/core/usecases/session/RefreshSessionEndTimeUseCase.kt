/*
 * Recomputes a session's last event time from its stored events, matched by visit id, and saves it
 * through UpdateSessionLastEventTimeUseCase.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.model.Durable
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Session

class RefreshSessionEndTimeUseCase(
    private val getEventsUseCase: GetAllEventsByVisitIdUseCase,
    private val updateSessionLastEventTimeUseCase: UpdateSessionLastEventTimeUseCase
) : UseCaseNoResult<Session> {

    override fun start(params: Session) {
        val events = getEventsUseCase.start(params.visitId)
        // maxOf throws on an empty list, so with no events the stored timestamp is left unchanged.
        if (events.isNotEmpty()) {
            updateSessionLastEventTimeUseCase.start(
                UpdateSessionLastEventTimeUseCase.Params(
                    visitId = params.visitId,
                    lastEventTimestamp = getLatestEvenTimestamp(events)
                )
            )
        }
    }

    private fun getLatestEvenTimestamp(events: List<Event>): Long =
        events.maxOf {
            // Durable events count by end time and others by start time: a Durable ending at 5000
            // beats a plain event starting at 4000.
            if (it is Durable) {
                it.endTime
            } else {
                it.startTime
            }
        }.time
}
