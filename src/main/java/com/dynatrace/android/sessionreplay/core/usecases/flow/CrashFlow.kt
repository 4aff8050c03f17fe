/*
 * Handles a crash for the given visit id in two steps: crash processing runs first, and job sync
 * starts only after it returns.
 */
package com.dynatrace.android.sessionreplay.core.usecases.flow

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.user.ProcessCrashUseCase

class CrashFlow(
    private val processCrashUseCase: ProcessCrashUseCase,
    private val syncJobsUseCase: SyncJobsUseCase,
) : UseCase<String, Unit> {
    override fun start(currentVisitId: String) {
        processCrashUseCase.start(currentVisitId)
        syncJobsUseCase.start()
    }
}
