package com.dynatrace.android.sessionreplay.core.usecases.sessionimage

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.repositories.SessionImageRepository
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.SessionImage

/**
 * Saves a session image by passing it straight to the repository's create. The Result comes back
 * unchanged, so the caller must handle any DataError.
 */
class SaveSessionImageUseCase(private val sessionImageRepository: SessionImageRepository) : UseCase<SessionImage, Result<SessionImage, DataError>> {

    override fun start(sessionImage: SessionImage): Result<SessionImage, DataError> =
        sessionImageRepository.create(sessionImage)
}
