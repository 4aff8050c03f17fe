/*
 * Removes every stored screenshot job in one call by delegating to the repository's deleteAll; it
 * takes no parameters and reports no result.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository

class DeleteAllScreenshotJobsUseCase(
    private val screenshotJobRepository: ScreenshotJobRepository,
) : UseCaseNoParamsNorResult {
    override fun start() {
        screenshotJobRepository.deleteAll()
    }
}
