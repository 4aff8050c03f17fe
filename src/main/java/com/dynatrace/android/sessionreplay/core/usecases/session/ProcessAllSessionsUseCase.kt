/*
 * For each stored session, sync jobs are created for its visit id. After that, the visit's events
 * are read and deleted. Events are fetched only after job creation, so whatever is stored at that
 * point is what gets deleted.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.core.usecases.event.DeleteEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.syncjob.CreateSyncJobsUseCase

import java.util.ArrayList

class ProcessAllSessionsUseCase(
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val createSyncJobsUseCase: CreateSyncJobsUseCase,
    private val getAllEventsByVisitIdUseCase: GetAllEventsByVisitIdUseCase,
    private val deleteEventsUseCase: DeleteEventsUseCase,
) : UseCaseNoParamsNorResult {

    override fun start() {
        // A failed read yields an empty list here, so the loop simply does nothing.
        val sessions = getAllSessionsUseCase.start()

        sessions.forEach { session ->
            createSyncJobsUseCase.start(session.visitId)
            val events = getAllEventsByVisitIdUseCase.start(session.visitId)
            // Passes a new ArrayList built from the fetched events to the delete use case.
            deleteEventsUseCase.start(ArrayList(events))
        }
    }
}
