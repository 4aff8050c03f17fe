/*
 * A scheduled run removes invalid sessions, syncs jobs, and, only when a current visit id exists,
 * also syncs that session.
 */
package com.dynatrace.android.sessionreplay.core.usecases.flow

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.RemoveInvalidSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncCurrentSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncJobsUseCase

class SchedulerFlow(
    private val removeInvalidSessionsUseCase: RemoveInvalidSessionsUseCase,
    private val syncJobsUseCase: SyncJobsUseCase,
    private val syncCurrentSessionUseCase: SyncCurrentSessionUseCase,
) : UseCase<String?, Unit> {
    override fun start(currentVisitId: String?) {
        // The nullable visit id is passed through even when null, and removal always happens
        // before any sync.
        removeInvalidSessionsUseCase.start(currentVisitId)
        syncJobsUseCase.start()

        // With a null visit id only the removal and job sync steps run.
        if (currentVisitId != null) {
            syncCurrentSessionUseCase.start(currentVisitId)
        }
    }
}
