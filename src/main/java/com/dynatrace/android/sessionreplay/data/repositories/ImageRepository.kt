/*
 * Stores screenshot bytes through ImageDAO while keeping their total stored size under a byte cap.
 * Each save and fit check reads the current storage size from the DAO, and deleteAll reports the
 * space left using the same measure.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.ImageDAO
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.data.utils.Constants.KILO_CONVERSION
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.Result

class ImageRepository(
    private val imageDAO: ImageDAO,
    private val maxStorageCapacityInB: Long = MAX_CAPACITY_IN_B,
) {
    companion object {
        private const val MAX_CAPACITY_IN_B = 10 * KILO_CONVERSION * KILO_CONVERSION
    }

    fun get(imageId: String): Result<ByteArray, FileError> = imageDAO.get(imageId)

    fun getAll(): Result<List<ByteArray>, FileError> = imageDAO.getAll()

    fun save(
        screenshotInfo: ScreenshotInfo,
        image: ByteArray,
    ): Result<ScreenshotInfo, FileError> {
        // If info for this id is already found, that Success is returned and the image is not
        // written again; only an Error lookup leads to a save.
        return when (val result = imageDAO.getInfo(screenshotInfo.id)) {
            is Result.Success -> result
            is Result.Error -> {
                // The cap check uses the size declared in screenshotInfo, not image.size. Example:
                // cap 1000, stored 900, size 100 gives 1000, which fits; size 101 returns
                // StorageLimitReached(101).
                val size = screenshotInfo.size
                if (getCurrentScreenshotsSizeInB() + size <= maxStorageCapacityInB) {
                    imageDAO.save(screenshotInfo.id, image)
                } else {
                    Result.Error(FileError.StorageLimitReached(size))
                }
            }
        }
    }

    /**
     * Returns the free bytes left after deletion, as the cap minus the stored size measured
     * afterwards; the exceptions set is passed to the DAO.
     */
    fun deleteAll(exceptions: Set<String> = emptySet()): Result<Long, FileError> {
        imageDAO.deleteAll(exceptions)
        return Result.Success(maxStorageCapacityInB - getCurrentScreenshotsSizeInB())
    }

    /**
     * Always wraps the DAO's Boolean in Success, so this method never returns an Error.
     */
    fun delete(imageId: String): Result<Boolean, FileError> {
        return Result.Success(imageDAO.delete(imageId))
    }

    fun canImageFit(imageSize: Long): Boolean {
        return getCurrentScreenshotsSizeInB() + imageSize <= maxStorageCapacityInB
    }

    /**
     * A failed size lookup counts as 0 bytes through getOrDefault.
     */
    private fun getCurrentScreenshotsSizeInB(): Long = imageDAO.getCurrentStorageSize().getOrDefault(0L)
}
