/*
 * Keeps screenshot jobs reachable through one class by forwarding each call to ScreenshotJobDAO
 * and returning its Result unchanged.
 */
package com.dynatrace.android.sessionreplay.data.repositories

import com.dynatrace.android.sessionreplay.data.daos.ScreenshotJobDAO
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

class ScreenshotJobRepository(
    private val screenshotJobDAO: ScreenshotJobDAO,
) {
    fun get(id: String): Result<ScreenshotJob, DataError> = screenshotJobDAO.get(id)

    fun getByVisitId(visitId: String): Result<List<ScreenshotJob>, DataError> =
        screenshotJobDAO.getByVisitId(visitId)

    fun getAll(): Result<List<ScreenshotJob>, DataError> = screenshotJobDAO.getAll()

    fun create(screenshotJob: ScreenshotJob): Result<ScreenshotJob, DataError> =
        screenshotJobDAO.create(screenshotJob)

    /**
     * This method and deleteAll discard whatever the DAO returns, so callers get no signal of
     * success or failure from them.
     */
    fun delete(id: String) {
        screenshotJobDAO.delete(id)
    }

    fun deleteAll() {
        screenshotJobDAO.deleteAll()
    }
}
