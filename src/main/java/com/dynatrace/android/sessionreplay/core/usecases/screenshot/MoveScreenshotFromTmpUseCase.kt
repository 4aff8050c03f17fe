/*
 * Moves a screenshot from temporary to permanent storage in three steps: read its bytes, store
 * them with a ScreenshotInfo, then delete the temporary copy. Each step runs only if the one
 * before succeeded. A read or store failure is logged and returned unchanged, while the delete's
 * outcome is not checked. The three injected use cases decide which storage each step touches;
 * this class only orders them and builds their Params.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotError
import com.dynatrace.android.sessionreplay.model.StoreScreenshotError

class MoveScreenshotFromTmpUseCase(
    private val getTmpScreenshotUseCase: GetScreenshotUseCase,
    private val storeScreenshotUseCase: StoreScreenshotUseCase,
    private val deleteTmpScreenshotUseCase: DeleteScreenshotUseCase,
) : UseCase<MoveScreenshotFromTmpUseCase.Params, Result<ScreenshotInfo, ScreenshotError>> {

    /*
        get tmp screenshot file
            -> if success:
                store screenshot file
                    -> if success:
                        delete tmp screenshot file (no error handling for this case)
                        return screenshotInfo
                    -> if error:
                        return store error
            -> if error:
                return retrieval error
     */
    override fun start(params: Params): Result<ScreenshotInfo, ScreenshotError> = when (
        val tmpScreenshot = getTmpScreenshot(
            screenshotId = params.screenshotId,
            visitId = params.visitId,
        )
    ) {
        is Result.Success -> {
            val screenshotData = tmpScreenshot.data
            // The size is the byte array length, so a 2048-byte screenshot is recorded as 2048L.
            val screenshotInfo = ScreenshotInfo(params.screenshotId, screenshotData.size.toLong())

            when (
                val stored = storeScreenshot(
                    visitId = params.visitId,
                    screenshotInfo = screenshotInfo,
                    screenshot = screenshotData,
                )
            ) {
                is Result.Success -> {
                    // Deletion happens only after a successful store, so a failed store leaves the
                    // temporary bytes in place. The id comes from the stored result, not from
                    // params.
                    deleteTmpScreenshotUseCase.start(DeleteScreenshotUseCase.Params(stored.data.id))
                    // The locally built info is returned, not the ScreenshotInfo that the store
                    // returned.
                    Result.Success(screenshotInfo)
                }
                is Result.Error -> {
                    DTLogger.warning("Error while storing screenshot: ${stored.error}")
                    // The StoreScreenshotError is passed on as this method's ScreenshotError
                    // without being mapped.
                    Result.Error(stored.error)
                }
            }
        }
        is Result.Error -> {
            DTLogger.warning("Error while retrieving tmp screenshot: ${tmpScreenshot.error}")
            // A retrieval error has already been logged against the visit by GetScreenshotUseCase;
            // here it is only logged again and returned.
            Result.Error(tmpScreenshot.error)
        }
    }

    private fun getTmpScreenshot(
        screenshotId: String,
        visitId: String,
    ): Result<ByteArray, ScreenshotError> = getTmpScreenshotUseCase.start(
        params = GetScreenshotUseCase.Params(
            screenshotId = screenshotId,
            visitId = visitId,
        ),
    )

    private fun storeScreenshot(
        visitId: String,
        screenshotInfo: ScreenshotInfo,
        screenshot: ByteArray,
    ): Result<ScreenshotInfo, StoreScreenshotError> = storeScreenshotUseCase.start(
        StoreScreenshotUseCase.Params(
            visitId = visitId,
            screenshotInfo = screenshotInfo,
            image = screenshot,
        ),
    )

    data class Params(
        val visitId: String,
        val screenshotId: String,
    ) : UseCase.Params()
}
