/*
 * Deletes one screenshot job, identified by the id wrapped in DeleteScreenshotJobParams, through
 * the repository. Since the result is Unit, callers learn nothing about whether a job with that id
 * existed.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ScreenshotJobRepository

class DeleteScreenshotJobUseCase(
    private val screenshotJobRepository: ScreenshotJobRepository,
) : UseCase<DeleteScreenshotJobUseCase.DeleteScreenshotJobParams, Unit> {
    override fun start(params: DeleteScreenshotJobParams) {
        screenshotJobRepository.delete(params.id)
    }

    data class DeleteScreenshotJobParams(val id: String) : UseCase.Params()
}
