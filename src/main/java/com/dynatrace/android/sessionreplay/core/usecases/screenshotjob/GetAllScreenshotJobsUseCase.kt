/*
 * Loads all screenshot jobs from the repository and passes the list through unchanged on success.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

class GetAllScreenshotJobsUseCase(
    private val screenshotJobRepository: ScreenshotJobRepository,
) : UseCaseNoParams<Result<List<ScreenshotJob>, Unit>> {

    /**
     * Any repository error is replaced by Unit, so callers learn only that loading failed, not
     * why.
     */
    override fun start(): Result<List<ScreenshotJob>, Unit> =
        when (val screenshotJobsResult = screenshotJobRepository.getAll()) {
            is Result.Success -> Result.Success(screenshotJobsResult.data)
            is Result.Error -> Result.Error(Unit)
        }
}
