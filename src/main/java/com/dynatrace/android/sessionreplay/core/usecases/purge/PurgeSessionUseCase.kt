/*
 * Cleans up after a visit in two steps: it trims the session for the given visit id, then purges
 * the screenshots that are not active.
 */
package com.dynatrace.android.sessionreplay.core.usecases.purge

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.trim.TrimSessionUseCase
import com.dynatrace.android.sessionreplay.model.Result

class PurgeSessionUseCase(
    private val trimSessionUseCase: TrimSessionUseCase,
    private val purgeScreenshotsUseCase: PurgeScreenshotsUseCase
) : UseCase<String, Result<Long, Unit>> {

    override fun start(visitId: String): Result<Long, Unit> {
        // The trim result is ignored, so the purge runs either way and alone decides what is
        // returned.
        trimSessionUseCase.start(visitId)
        return purgeScreenshotsUseCase.start()
    }
}
