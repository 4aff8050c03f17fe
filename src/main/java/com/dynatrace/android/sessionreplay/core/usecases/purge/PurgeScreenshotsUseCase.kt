/*
 * Deletes stored screenshots while keeping the active ones: it first asks for the ids of all
 * active screenshots, then hands that set to the bulk delete as exceptions.
 */
package com.dynatrace.android.sessionreplay.core.usecases.purge

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.DeleteAllScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.GetAllActiveScreenshotIdsUseCase
import com.dynatrace.android.sessionreplay.model.Result

class PurgeScreenshotsUseCase(
    private val getAllActiveScreenshotIdsUseCase: GetAllActiveScreenshotIdsUseCase,
    private val deleteAllScreenshotsUseCase: DeleteAllScreenshotsUseCase
) : UseCaseNoParams<Result<Long, Unit>> {

    override fun start(): Result<Long, Unit> {
        // A successful lookup returns the delete result as is; if the lookup fails, nothing is
        // deleted and the error carries only Unit.
        return when (val result = getAllActiveScreenshotIdsUseCase.start()) {
            is Result.Success -> {
                deleteAllScreenshotsUseCase.start(
                    DeleteAllScreenshotsUseCase.DeleteAllScreenshotsUseCaseParams(result.data)
                )
            }
            is Result.Error -> {
                Result.Error(Unit)
            }
        }
    }
}
