/*
 * Records a screenshot job for a visit only when its screenshot id is not yet among the visit's
 * session images. For a new id, the job is saved first. A SessionImage linking the visit and
 * screenshot id is saved only after that succeeds, so a failed job save leaves no image record
 * behind.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshotjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionimage.GetSessionImagesUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionimage.SaveSessionImageUseCase
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob
import com.dynatrace.android.sessionreplay.model.SessionImage

class StoreScreenshotJobUseCase(
    private val saveScreenshotJobUseCase: SaveScreenshotJobUseCase,
    private val getSessionImagesUseCase: GetSessionImagesUseCase,
    private val saveSessionImageUseCase: SaveSessionImageUseCase,
) : UseCase<ScreenshotJob, Result<ScreenshotJob, DataError>> {

    override fun start(screenshotJob: ScreenshotJob): Result<ScreenshotJob, DataError> {
        val screenshots = getSessionImagesUseCase.start(screenshotJob.visitId).map { it.screenshotId }
        // An id already present counts as success and returns the incoming job unsaved. The
        // existing image record is what blocks a second job for the same screenshot.
        return if (screenshots.contains(screenshotJob.screenshotId)) {
            Result.Success(screenshotJob)
        } else {
            val result = saveScreenshotJobUseCase.start(screenshotJob)
            if (result is Result.Success) {
                saveSessionImageUseCase.start(
                    SessionImage(
                        screenshotJob.visitId,
                        screenshotJob.screenshotId,
                    ),
                )
            }
            // The outcome of the session image save is not checked; only the job save result is
            // returned.
            result
        }
    }
}
