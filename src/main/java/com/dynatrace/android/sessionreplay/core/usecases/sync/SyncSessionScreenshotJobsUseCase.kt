/*
 * Uploads one session's stored screenshot jobs. For each job it loads the image, turns it into one
 * or more beacons, sends them in order and deletes the job once its last beacon succeeds. Progress
 * and failure live in the fields jobFailed, stopped and successJobs, which start resets and the
 * private handlers update during a single call. A non-stop send error ends the loop after the
 * current job and reports Finished, while a stop error reports Stopped. Jobs whose image or
 * beacons cannot be produced are logged, counted as unsent and left stored.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandler
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconsFromByteArrayUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.SendBeaconUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.GetScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.DeleteScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.GetSessionScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob

class SyncSessionScreenshotJobsUseCase constructor(
    private val getSessionScreenshotJobsUseCase: GetSessionScreenshotJobsUseCase,
    private val getScreenshotUseCase: GetScreenshotUseCase,
    private val buildBeaconsFromByteArrayUseCase: BuildBeaconsFromByteArrayUseCase,
    private val sendBeaconUseCase: SendBeaconUseCase,
    private val deleteScreenshotJobUseCase: DeleteScreenshotJobUseCase,
    private val sessionErrorHandler: SessionErrorHandler,
) : UseCase<String, SyncJobsResult> {

    /**
     * Set when a beacon send fails with anything other than a stop. It is checked after each job
     * to leave the loop.
     */
    private var jobFailed = false
    private var successJobs = 0
    /**
     * Set when sessionErrorHandler classifies a send error as STOP_ERROR.
     */
    private var stopped = false

    override fun start(visitId: String): SyncJobsResult {
        // Reset so that state from a previous call cannot end or skew this one.
        jobFailed = false
        successJobs = 0
        stopped = false
        val screenshotJobs = getSessionScreenshotJobsUseCase.start(visitId)

        for ((index, screenshotJob) in screenshotJobs.withIndex()) {
            // Together with each beacon's position, this decides the flag passed to
            // SendBeaconUseCase.
            val isLastJob = index == screenshotJobs.lastIndex
            val getScreenshotResult = getScreenshotUseCase.start(
                GetScreenshotUseCase.Params(
                    screenshotJob.screenshotId,
                    screenshotJob.visitId,
                ),
            )
            if (getScreenshotResult is Result.Success) {
                onScreenshotRetrieved(
                    screenshotJob,
                    getScreenshotResult.data,
                    isLastJob,
                )
            }
            if (getScreenshotResult is Result.Error) {
                DTLogger.error(
                    "Error retrieving screenshot ${screenshotJob.screenshotId} from storage",
                )
            }
            // These checks come only after the whole job, so the current job's remaining beacons
            // are still sent after an error. jobFailed is tested first, so if both flags are set
            // the result is Finished, not Stopped.
            if (jobFailed) break
            if (stopped) return SyncJobsResult.Stopped
        }

        // Example: with 5 jobs, two are sent and the third's beacon fails, giving Finished(5, 2).
        // An image load error sets no flag, so the loop continues and that job simply counts as
        // unsent.
        return SyncJobsResult.Finished(screenshotJobs.size, successJobs)
    }

    private fun onScreenshotRetrieved(
        screenshotJob: ScreenshotJob,
        screenshot: ByteArray,
        isLastJob: Boolean,
    ) {
        val buildBeaconsResult =
            buildBeaconsFromByteArrayUseCase.start(
                BuildBeaconsFromByteArrayUseCase.Params(
                    visitorId = screenshotJob.visitorId,
                    visitId = screenshotJob.visitId,
                    image = screenshot,
                    screenshotId = screenshotJob.screenshotId,
                    time = screenshotJob.time.time,
                ),
            )
        if (buildBeaconsResult is Result.Success) {
            onBeaconsSerialized(
                screenshotJob = screenshotJob,
                screenshot = screenshot,
                serializedBeacons = buildBeaconsResult.data,
                isLastJob = isLastJob,
            )
        }
        if (buildBeaconsResult is Result.Error) {
            DTLogger.error(
                "Error serializing beacons for screenshot ${screenshotJob.screenshotId}",
            )
        }
    }

    private fun onBeaconsSerialized(
        screenshotJob: ScreenshotJob,
        screenshot: ByteArray,
        serializedBeacons: List<ByteArray>,
        isLastJob: Boolean,
    ) {
        DTLogger.sync(
            "Syncing ScreenshotJob for visit id: ${screenshotJob.visitId} " +
                "and image id: ${screenshotJob.screenshotId} - ${screenshot.size} Bytes",
        )
        for ((index, beacon) in serializedBeacons.withIndex()) {
            // A job may be split into several beacons. It counts as done only when all its beacons
            // are sent.
            val isLastBeacon = index == serializedBeacons.lastIndex
            val sendBeaconResult = sendBeaconUseCase.start(
                SendBeaconUseCase.Params(
                    screenshotJob.visitId,
                    beacon,
                    // false only for the very last beacon of the last job
                    !isLastJob || !isLastBeacon,
                ),
            )
            if (sendBeaconResult is Result.Success) {
                // The loop keeps sending after an error, so the flags also cover earlier beacons
                // of this job. Example: beacons ok, error, ok count nothing and delete nothing.
                if (isLastBeacon && !jobFailed && !stopped) {
                    // The job is deleted only after all its beacons succeed, so a job with a failed
                    // beacon stays stored.
                    successJobs++
                    deleteScreenshotJobUseCase.start(
                        DeleteScreenshotJobUseCase.DeleteScreenshotJobParams(
                            screenshotJob.id,
                        ),
                    )
                }
            }
            if (sendBeaconResult is Result.Error) {
                // The handler decides whether the error is a stop. Every other outcome is treated
                // as a job failure.
                val beaconResult = sessionErrorHandler.handleBeaconError(
                    "Sending data job with id ${screenshotJob.id}",
                    sendBeaconResult.error,
                )
                if (beaconResult == BeaconResult.STOP_ERROR) {
                    DTLogger.error("Stop received sending beacon")
                    stopped = true
                } else {
                    DTLogger.error("Error sending beacon")
                    jobFailed = true
                }
            }
        }
    }
}
