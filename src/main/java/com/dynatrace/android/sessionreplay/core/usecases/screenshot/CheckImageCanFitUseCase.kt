/*
 * Answers whether an image of the given file size can still be stored, leaving the whole check to
 * the image repository.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.ImageRepository

class CheckImageCanFitUseCase(private val imageRepository: ImageRepository) : UseCase<Long, Boolean> {

    override fun start(fileSize: Long): Boolean = imageRepository.canImageFit(fileSize)
}
