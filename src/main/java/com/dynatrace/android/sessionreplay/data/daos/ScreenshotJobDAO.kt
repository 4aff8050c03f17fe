/*
 * Declares operations for screenshot jobs keyed by string id; create, get and both list queries
 * return Result with DataError, while delete and deleteAll return nothing.
 */
package com.dynatrace.android.sessionreplay.data.daos

import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

interface ScreenshotJobDAO {
    fun create(screenshotJob: ScreenshotJob): Result<ScreenshotJob, DataError>
    fun get(id: String): Result<ScreenshotJob, DataError>
    fun getAll(): Result<List<ScreenshotJob>, DataError>
    /**
     * Narrows the jobs to those of one visit.
     */
    fun getByVisitId(visitId: String): Result<List<ScreenshotJob>, DataError>
    fun delete(id: String)
    fun deleteAll()
}
