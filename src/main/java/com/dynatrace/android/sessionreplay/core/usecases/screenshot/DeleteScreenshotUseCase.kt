/*
 * Deletes a single screenshot by its id through the image repository; nothing is returned, so
 * callers get no success or failure result.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository

class DeleteScreenshotUseCase(
    private val imageRepository: ImageRepository
) : UseCase<DeleteScreenshotUseCase.Params, Unit> {

    override fun start(params: Params) {
        imageRepository.delete(params.screenshotId)
    }

    data class Params(val screenshotId: String) : UseCase.Params()
}
