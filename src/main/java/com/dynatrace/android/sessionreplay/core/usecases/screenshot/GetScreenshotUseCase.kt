/*
 * Reads a screenshot's bytes from ImageRepository by id. Any read failure is logged against the
 * visit and mapped to a ScreenshotError.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.utils.logError
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotError

class GetScreenshotUseCase(
    private val imageRepository: ImageRepository,
    private val saveLogUseCase: SaveLogUseCase
) : UseCase<GetScreenshotUseCase.Params, Result<ByteArray, ScreenshotError>> {

    override fun start(params: Params): Result<ByteArray, ScreenshotError> = when (
        val result = imageRepository.get(params.screenshotId)
    ) {
        is Result.Success -> Result.Success(result.data)
        is Result.Error -> {
            val error = result.error
            // The visitId is used only to attach this log entry to the right visit.
            saveLogUseCase.logError(params.visitId, "Error reading screenshot from storage: $error")

            // Only an IOError keeps its throwable. Every other FileError, whatever its cause, is
            // reported as NotFound.
            if (error is FileError.IOError) {
                Result.Error(ScreenshotError.IOError(error.throwable))
            } else {
                Result.Error(ScreenshotError.NotFound)
            }
        }
    }

    data class Params(
        val screenshotId: String,
        val visitId: String
    ) : UseCase.Params()
}
