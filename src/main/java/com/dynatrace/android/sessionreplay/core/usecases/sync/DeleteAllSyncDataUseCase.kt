/*
 * Clears stored sync state by running three use cases with no parameters: delete all data jobs,
 * delete all screenshot jobs, then purge screenshots.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.core.usecases.datajob.DeleteAllDataJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.DeleteAllScreenshotJobsUseCase

class DeleteAllSyncDataUseCase(
    private val deleteAllDataJobsUseCase: DeleteAllDataJobsUseCase,
    private val deleteAllScreenshotJobsUseCase: DeleteAllScreenshotJobsUseCase,
    private val purgeScreenshotsUseCase: PurgeScreenshotsUseCase
) : UseCaseNoParamsNorResult {

    /**
     * The calls run in order on the caller's thread, so an exception from one skips the ones after
     * it.
     */
    override fun start() {
        deleteAllDataJobsUseCase.start()
        deleteAllScreenshotJobsUseCase.start()
        purgeScreenshotsUseCase.start()
    }
}
