/*
 * Stores one screenshot's bytes with its ScreenshotInfo by passing both to the image repository
 * and returning the repository's result unchanged: the ScreenshotInfo on success, a FileError on
 * failure. The nested Params holds both values and redefines equality, so two instances with equal
 * byte contents are equal.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.Constants
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result

class SaveScreenshotUseCase(
    private val imageRepository: ImageRepository,
) : UseCase<SaveScreenshotUseCase.Params, Result<ScreenshotInfo, FileError>> {

    override fun start(params: Params): Result<ScreenshotInfo, FileError> {
        // No retry or error mapping happens here; StoreScreenshotUseCase turns the FileError into
        // a StoreScreenshotError.
        return imageRepository.save(params.screenshotInfo, params.image)
    }

    data class Params(
        val screenshotInfo: ScreenshotInfo,
        val image: ByteArray,
    ) : UseCase.Params() {

        // The image is compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            if (screenshotInfo != other.screenshotInfo) return false
            if (!image.contentEquals(other.image)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = screenshotInfo.hashCode()
            // Uses the content hash of the bytes so the hash stays consistent with the
            // content-based equals above.
            result = Constants.HASHCODE_MULTIPLIER * result + image.contentHashCode()
            return result
        }
    }
}
