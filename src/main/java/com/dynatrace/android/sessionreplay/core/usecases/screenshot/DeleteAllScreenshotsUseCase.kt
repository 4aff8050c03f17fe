/*
 * Removes stored screenshots in bulk through the image repository, sparing those listed in the
 * exceptions set, and narrows the repository's result to a Long on success or a bare Unit error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository
import com.dynatrace.android.sessionreplay.model.Result

class DeleteAllScreenshotsUseCase(
    private val imageRepository: ImageRepository,
) : UseCase<DeleteAllScreenshotsUseCase.DeleteAllScreenshotsUseCaseParams, Result<Long, Unit>> {

    override fun start(params: DeleteAllScreenshotsUseCaseParams): Result<Long, Unit> {
        return when (val result = imageRepository.deleteAll(params.exceptions)) {
            is Result.Success -> {
                Result.Success(result.data)
            }
            is Result.Error -> {
                // Any error detail from the repository is dropped here, so callers only learn that
                // the delete failed.
                Result.Error(Unit)
            }
        }
    }

    data class DeleteAllScreenshotsUseCaseParams(val exceptions: Set<String> = emptySet()) : UseCase.Params()
}
