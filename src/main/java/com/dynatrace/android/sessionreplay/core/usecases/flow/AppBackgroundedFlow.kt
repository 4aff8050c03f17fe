/*
 * Wraps one call to SyncJobsUseCase.start with no input and no result, so this flow's behavior is
 * entirely that sync use case.
 */
package com.dynatrace.android.sessionreplay.core.usecases.flow

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncJobsUseCase

class AppBackgroundedFlow(
    private val syncJobsUseCase: SyncJobsUseCase,
) : UseCaseNoParamsNorResult {
    override fun start() {
        syncJobsUseCase.start()
    }
}
