/*
 * Clears all stored data by running three clean-up use cases in a fixed order: delete all
 * sessions, purge screenshots, then clean self-monitoring. None of them returns a result, and an
 * exception from one stops the ones after it.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.CleanSelfMonitoringUseCase

class CleanAllDataUseCase(
    private val deleteAllSessionsUseCase: DeleteAllSessionsUseCase,
    private val purgeScreenshotsUseCase: PurgeScreenshotsUseCase,
    private val cleanSelfMonitoringUseCase: CleanSelfMonitoringUseCase,
) : UseCaseNoParamsNorResult {
    override fun start() {
        deleteAllSessionsUseCase.start()
        purgeScreenshotsUseCase.start()
        cleanSelfMonitoringUseCase.start()
    }
}
