/*
 * Turns one visit's session into stored sync work. It loads the session, cuts a session chunk from
 * it, encodes the chunk into data beacons and saves each beacon as a data job. It then stores one
 * screenshot job for each screenshot in the chunk. A missing session or a null chunk returns
 * DataError.NotFound. Beacon build failures and data job saves are not reported. Screenshot save
 * failures are logged and left out of the returned count.
 */
package com.dynatrace.android.sessionreplay.core.usecases.syncjob

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconsFromSessionChunkUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.SaveDataJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.StoreScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionchunk.CreateSessionChunkUseCase
import com.dynatrace.android.sessionreplay.model.DataError
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob
import com.dynatrace.android.sessionreplay.model.SessionChunk

class CreateSyncJobsUseCase(
    private val getSessionUseCase: GetSessionUseCase,
    private val saveDataJobUseCase: SaveDataJobUseCase,
    private val storeScreenshotJobUseCase: StoreScreenshotJobUseCase,
    private val buildBeaconsFromSessionChunkUseCase: BuildBeaconsFromSessionChunkUseCase,
    private val createSessionChunkUseCase: CreateSessionChunkUseCase
) : UseCase<String, Result<CreateSyncJobsResult, DataError>> {

    override fun start(visitId: String): Result<CreateSyncJobsResult, DataError> {
        // Any session lookup error is mapped to NotFound, and its own error value is dropped.
        return when (val session = getSessionUseCase.start(visitId)) {
            is Result.Error -> Result.Error(DataError.NotFound)
            is Result.Success -> {
                val sessionChunk = createSessionChunkUseCase.start(
                    CreateSessionChunkUseCase.Params(session.data)
                )
                // A null chunk stores no jobs at all and reports NotFound, the same error as a
                // missing session.
                if (sessionChunk != null) {
                    val dataJobs = buildDataBeacons(sessionChunk)

                    // Data jobs are saved before screenshot jobs, and their save results are
                    // ignored.
                    dataJobs.forEach {
                        saveDataJob(it, sessionChunk)
                    }

                    // map runs a save for every screenshot before counting, so one failure does
                    // not stop the rest. For example, three screenshots with one failed save give
                    // a count of 2.
                    val screenshotJobCount = sessionChunk.screenshots
                        .map { saveScreenshotJob(sessionChunk.visitId, sessionChunk.visitorId, it) }
                        .count { it }

                    Result.Success(CreateSyncJobsResult(screenshotJobCount))
                } else {
                    Result.Error(DataError.NotFound)
                }
            }
        }
    }

    private fun saveScreenshotJob(
        visitId: String,
        visitorId: String,
        screenshot: SessionChunk.ScreenshotInfo
    ) : Boolean {
        // Each screenshot job is keyed by visit, visitor, the screenshot's md5 and its timestamp.
        when (val result = storeScreenshotJobUseCase.start(
            ScreenshotJob(
                visitId,
                visitorId,
                screenshot.md5,
                screenshot.timestamp
            )
        )) {
            is Result.Error -> {
                DTLogger.error("Error saving screenshot $screenshot.md5: ${result.error}")
                return false
            }
            is Result.Success -> return true
        }
    }

    private fun buildDataBeacons(sessionChunk: SessionChunk): List<ByteArray> {
        val beaconsOrError = buildBeaconsFromSessionChunkUseCase.start(
            BuildBeaconsFromSessionChunkUseCase.Params(sessionChunk)
        )
        // A build error yields an empty list, so no data jobs are saved, but screenshot jobs are
        // still stored and Success is returned.
        return when (beaconsOrError) {
            is Result.Success -> beaconsOrError.data
            is Result.Error -> emptyList()
        }
    }

    private fun saveDataJob(beacon: ByteArray, chunk: SessionChunk) {
        // Each beacon becomes a data job of protocol version 1 for the chunk's visit.
        val params = SaveDataJobUseCase.SaveDataJobParams(
            DataJob(
                protocolVersion = 1,
                data = beacon,
                visitId = chunk.visitId
            )
        )
        // The save result is discarded, so a failed data job save goes unnoticed.
        saveDataJobUseCase.start(params)
    }
}
