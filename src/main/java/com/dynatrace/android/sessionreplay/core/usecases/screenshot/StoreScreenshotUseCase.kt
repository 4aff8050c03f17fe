/*
 * Saves a screenshot and, when storage is full, frees space once and tries again. start calls
 * saveScreenshot, which runs SaveScreenshotUseCase, logs any failure under the visit id and maps
 * the FileError to a StoreScreenshotError. Only SaveLimitReached leads to freeUpSpaceAndRetry,
 * which asks FreeUpSpaceUseCase for the reported file size and then calls saveScreenshot a second
 * time. That second result goes back to the caller as is, so a repeated SaveLimitReached is not
 * retried again.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.Constants
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.utils.logError
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.StoreScreenshotError

class StoreScreenshotUseCase(
    private val saveScreenshotUseCase: SaveScreenshotUseCase,
    private val freeUpSpaceUseCase: FreeUpSpaceUseCase,
    private val saveLogUseCase: SaveLogUseCase,
) : UseCase<StoreScreenshotUseCase.Params, Result<ScreenshotInfo, StoreScreenshotError>> {

    override fun start(params: Params): Result<ScreenshotInfo, StoreScreenshotError> {
        // Example: the save fails with StorageLimitReached(fileSize = 500), which becomes
        // SaveLimitReached(500). Space for 500 is then requested, and if that succeeds the save
        // runs once more.
        return when (val result = saveScreenshot(params.visitId, params.screenshotInfo, params.image)) {
            is Result.Error -> when (val error = result.error) {
                is StoreScreenshotError.SaveLimitReached -> freeUpSpaceAndRetry(params, error.fileSize)
                else -> result
            }

            is Result.Success -> result
        }
    }

    private fun saveScreenshot(visitId: String, screenshotInfo: ScreenshotInfo, image: ByteArray): Result<ScreenshotInfo, StoreScreenshotError> {
        return saveScreenshotUseCase.start(SaveScreenshotUseCase.Params(screenshotInfo, image)).let { fileResult ->
            when (fileResult) {
                is Result.Success -> Result.Success(fileResult.data)

                is Result.Error -> {
                    val fileError = fileResult.error

                    // Logging happens before mapping, so every FileError kind is recorded,
                    // including those reduced to a plain SaveError below.
                    saveLogUseCase.logError(visitId, "Error saving screenshot to storage: $fileError")

                    // An IOError keeps its throwable as the cause, and any other kind becomes a
                    // SaveError without one.
                    when (fileError) {
                        is FileError.StorageLimitReached -> Result.Error(StoreScreenshotError.SaveLimitReached(fileError.fileSize))
                        is FileError.IOError -> Result.Error(StoreScreenshotError.SaveError(fileError.throwable))
                        else -> Result.Error(StoreScreenshotError.SaveError())
                    }
                }
            }
        }
    }

    private fun freeUpSpaceAndRetry(params: Params, fileSize: Long): Result<ScreenshotInfo, StoreScreenshotError> {
        val freeUpResult = freeUpSpaceUseCase.start(FreeUpSpaceUseCase.Params(params.visitId, fileSize))

        // A true result only allows the retry; that second save can still fail, and its error is
        // returned unchanged.
        return if (freeUpResult) {
            saveScreenshot(params.visitId, params.screenshotInfo, params.image)
        } else {
            saveLogUseCase.logError(params.visitId, "Cannot free enough space")
            // Carries the file size that could not be made room for.
            Result.Error(StoreScreenshotError.NotEnoughSpaceAfterFreeUp(fileSize))
        }
    }

    data class Params(
        val visitId: String,
        val screenshotInfo: ScreenshotInfo,
        val image: ByteArray,
    ) : UseCase.Params() {

        // The image is compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (visitId != other.visitId) return false
            if (screenshotInfo != other.screenshotInfo) return false
            if (!image.contentEquals(other.image)) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines all three fields that equals compares, using the byte contents rather than
            // the array reference.
            var result = visitId.hashCode()
            result = Constants.HASHCODE_MULTIPLIER * result + screenshotInfo.hashCode()
            result = Constants.HASHCODE_MULTIPLIER * result + image.contentHashCode()
            return result
        }
    }
}
