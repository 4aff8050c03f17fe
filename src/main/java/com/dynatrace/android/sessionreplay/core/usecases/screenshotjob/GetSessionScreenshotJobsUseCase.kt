/*
 * Fetches the screenshot jobs stored for one visit id and turns a repository failure into a logged
 * error plus an empty list.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

class GetSessionScreenshotJobsUseCase(
    private val screenshotJobRepository: ScreenshotJobRepository,
) : UseCase<String, List<ScreenshotJob>> {
    override fun start(visitId: String): List<ScreenshotJob> =
        when (val result = screenshotJobRepository.getByVisitId(visitId)) {
            is Result.Success -> result.data
            is Result.Error -> {
                DTLogger.error("Error getting screenshots for session $visitId: ${result.error}")
                // A failed lookup and a visit with no jobs both yield an empty list, so callers
                // cannot tell them apart.
                emptyList()
            }
        }
}
