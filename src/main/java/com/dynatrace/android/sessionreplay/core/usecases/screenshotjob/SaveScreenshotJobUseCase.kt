/*
 * Persists a new screenshot job by calling the repository's create and returning its Result
 * unchanged, either the stored ScreenshotJob or a DataError. StoreScreenshotJobUseCase wraps this
 * with a duplicate check.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

class SaveScreenshotJobUseCase(
    private val screenshotJobRepository: ScreenshotJobRepository,
) : UseCase<ScreenshotJob, Result<ScreenshotJob, DataError>> {
    override fun start(screenshotJob: ScreenshotJob): Result<ScreenshotJob, DataError> =
        screenshotJobRepository.create(screenshotJob)
}
