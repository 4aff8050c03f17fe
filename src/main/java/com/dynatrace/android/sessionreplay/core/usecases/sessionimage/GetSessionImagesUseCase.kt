/*
 * Fetches the images stored for a visit id from the repository. On success it returns the list. On
 * failure it logs the error and returns an empty list, so callers cannot tell a failed read from a
 * visit that has no images.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sessionimage

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SessionImageRepository
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionImage

class GetSessionImagesUseCase(private val sessionImageRepository: SessionImageRepository) : UseCase<String /* visitId */, List<SessionImage>> {

    override fun start(visitId: String): List<SessionImage> =
        sessionImageRepository.getByVisitId(visitId).let {
            when (it) {
                is Result.Success -> it.data
                is Result.Error -> {
                    DTLogger.error("Error getting images for session $visitId: ${it.error}")
                    emptyList()
                }
            }
        }
}
