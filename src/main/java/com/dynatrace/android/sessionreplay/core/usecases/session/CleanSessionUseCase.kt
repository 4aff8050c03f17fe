/*
 * Deletes the session for a visit id by wrapping the id in DeleteSessionUseCase.Params, then runs
 * the screenshot purge. The purge takes no arguments, so this call does not limit it to that
 * visit.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeScreenshotsUseCase

class CleanSessionUseCase(
    private val deleteSessionUseCase: DeleteSessionUseCase,
    private val purgeScreenshotsUseCase: PurgeScreenshotsUseCase,
) : UseCaseNoResult<String> {
    override fun start(visitId: String) {
        deleteSessionUseCase.start(DeleteSessionUseCase.Params(visitId = visitId))
        purgeScreenshotsUseCase.start()
    }
}
