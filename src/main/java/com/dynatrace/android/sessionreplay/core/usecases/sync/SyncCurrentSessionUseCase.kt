/*
 * Syncs the current session once it is full. It cuts a chunk of new events from the session,
 * stores the chunk's end as the last event time, and checks expiry against that time. It then
 * builds data beacons from the chunk and sends them one at a time, marking the session partially
 * sent after each success. When every beacon goes out, the chunk's screenshots become jobs that
 * may sync at once, and its events are deleted; if a later beacon fails, the unsent ones are saved
 * as data jobs. All steps run synchronously, and errors are logged or passed to the
 * SessionErrorHandler.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.configuration.NetworkConfiguration
import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatus
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatusProvider
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandler
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconsFromSessionChunkUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.SendBeaconUseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.SaveDataJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.DeleteEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.StoreScreenshotJobUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CheckSessionExpiredUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SetSessionPartiallySentUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionLastEventTimeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sessionchunk.CreateSessionChunkUseCase
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScreenshotJob
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionChunk
import com.dynatrace.android.sessionreplay.model.SessionState

class SyncCurrentSessionUseCase(
    private val getSessionUseCase: GetSessionUseCase,
    private val updateSessionLastEventTimeUseCase: UpdateSessionLastEventTimeUseCase,
    private val checkSessionExpiredUseCase: CheckSessionExpiredUseCase,
    private val setSessionPartiallySentUseCase: SetSessionPartiallySentUseCase,
    private val buildBeaconsFromSessionChunkUseCase: BuildBeaconsFromSessionChunkUseCase,
    private val createSessionChunkUseCase: CreateSessionChunkUseCase,
    private val sendBeaconUseCase: SendBeaconUseCase,
    private val deleteEventsUseCase: DeleteEventsUseCase,
    private val storeScreenshotJobUseCase: StoreScreenshotJobUseCase,
    private val saveDataJobUseCase: SaveDataJobUseCase,
    private val syncSessionScreenshotJobsUseCase: SyncSessionScreenshotJobsUseCase,
    private val sessionErrorHandler: SessionErrorHandler,
    private val networkStatusProvider: NetworkStatusProvider,
    private val networkConfig: NetworkConfiguration
) : UseCaseNoResult<String> {
    /**
     * A failed lookup is only logged, and a session in any state other than FULL is skipped before
     * any chunk is created.
     */
    override fun start(visitId: String) {
        when (val getSessionResult = getSessionUseCase.start(visitId)) {
            is Result.Success -> {
                val session = getSessionResult.data
                if (session.sessionState != SessionState.FULL) {
                    DTLogger.info("Current session is not full, ignoring current sync")
                    return
                }
                onGetSession(session)
            }
            is Result.Error -> {
                val error = getSessionResult.error
                DTLogger.error("Error getting current session $visitId: $error")
            }
        }
    }

    private fun onGetSession(session: Session) {
        // When no chunk comes back, the session is still checked for expiry, but nothing is sent
        // or deleted.
        val newChunk = createSessionChunkUseCase.start(CreateSessionChunkUseCase.Params(session))
        if (newChunk != null) {
            updateSessionLastEventTimeUseCase.start(
                UpdateSessionLastEventTimeUseCase.Params(newChunk.visitId, newChunk.endTime)
            )
            // The expiry check gets a local copy carrying the new chunk's end time, so it sees the
            // same last event time that was just stored rather than the older value in session.
            checkExpired(
                session.copy(lastEventTimestamp = newChunk.endTime)
            ) {
                onNotExpiredSession(newChunk)
            }
        } else {
            checkExpired(session)
        }
    }

    /**
     * Only an exact true result counts as expired and goes to handleExpiredError; any other result
     * runs onNotExpired, which defaults to doing nothing.
     */
    private fun checkExpired(session: Session, onNotExpired: () -> Unit = {}) {
        val expired = checkSessionExpiredUseCase.start(session)
        if (expired == true) {
            sessionErrorHandler.handleExpiredError()
        } else {
            onNotExpired()
        }
    }

    /**
     * A build error and an empty beacon list are both only logged, so nothing is sent and the
     * chunk's events and screenshots are not touched here.
     */
    private fun onNotExpiredSession(sessionChunk: SessionChunk) {
        when (val result = buildBeaconsFromSessionChunkUseCase.start(BuildBeaconsFromSessionChunkUseCase.Params(sessionChunk))) {
            is Result.Success -> {
                val dataBeaconList = result.data
                if (dataBeaconList.isNotEmpty()) sendDataBeaconsFromSession(dataBeaconList, sessionChunk)
                else {
                    DTLogger.info("Serialized beacons are empty for sessionChunk ${sessionChunk.visitId}")
                }
            }
            is Result.Error -> {
                val error = result.error
                DTLogger.error("Error building beacon for sessionChunk ${sessionChunk.visitId}: $error")
            }
        }
    }

    /**
     * The first beacon is sent separately: if it fails, the error goes only to the handler, so no
     * data jobs are saved, no screenshot jobs are stored and the chunk's events are not deleted.
     */
    private fun sendDataBeaconsFromSession(dataBeaconList: List<ByteArray>, sessionChunk: SessionChunk) {
        val firstBeacon = dataBeaconList.first()
        val sendResult = sendBeaconUseCase.start(SendBeaconUseCase.Params(sessionChunk.visitId, firstBeacon))
        when (sendResult) {
            is Result.Success -> {
                onSendBeaconSuccess(dataBeaconList, sessionChunk)
            }
            is Result.Error -> {
                sessionErrorHandler.handleBeaconError("Sending data beacon from session with visitId ${sessionChunk.visitId}", sendResult.error)
            }
        }
    }

    /**
     * Runs after each successful send, given the list whose head was just sent. Example: with
     * beacons [a, b, c], sending a leaves [b, c], sending b leaves [c], and sending c hits size 1,
     * which finishes the sync with screenshot syncing allowed.
     */
    private fun onSendBeaconSuccess(dataBeaconList: List<ByteArray>, sessionChunk: SessionChunk) {
        setSessionPartiallySentUseCase.start(sessionChunk.visitId)
        if (dataBeaconList.size > 1) {
            val remainingDataBeaconList = dataBeaconList.toMutableList()
            // ByteArray equality is by reference, so this removes exactly the head element that
            // was just sent.
            remainingDataBeaconList.remove(dataBeaconList.first())
            handleDataBeacons(remainingDataBeaconList, sessionChunk)
        } else finishSyncSession(sessionChunk, true)
    }

    /**
     * Sends the head of the remaining list and continues through onSendBeaconSuccess, so each
     * beacon adds frames to the call stack.
     */
    private fun handleDataBeacons(dataBeaconList: List<ByteArray>, sessionChunk: SessionChunk) {
        val firstBeacon = dataBeaconList.first()
        when (val result = sendBeaconUseCase.start(SendBeaconUseCase.Params(sessionChunk.visitId, firstBeacon))) {
            is Result.Success -> {
                onSendBeaconSuccess(dataBeaconList, sessionChunk)
            }
            is Result.Error -> {
                // After the first beacon, a failure still finishes the chunk but without
                // screenshot syncing, then reports the error and saves the failed beacon and every
                // one after it as data jobs; with [b, c] left and b failing, both b and c are
                // saved.
                finishSyncSession(sessionChunk, false)
                sessionErrorHandler.handleBeaconError("Sending data beacon from session with visitId ${sessionChunk.visitId}", result.error)
                onSendDataBeaconError(dataBeaconList, sessionChunk)
            }
        }
    }

    /**
     * Screenshot jobs are stored before the events are deleted, and the events go to the delete
     * call as a new ArrayList copy.
     */
    private fun finishSyncSession(sessionChunk: SessionChunk, syncScreenshotJobs: Boolean) {
        handleSessionScreenshots(sessionChunk, syncScreenshotJobs)
        deleteEventsUseCase.start(ArrayList<Event>(sessionChunk.events))
    }

    /**
     * A job is stored for every screenshot in the chunk even when no screenshot sync follows.
     */
    private fun handleSessionScreenshots(sessionChunk: SessionChunk, syncScreenshotJobs: Boolean) {
        sessionChunk.screenshots.forEach { createScreenshotJob(sessionChunk.visitId, sessionChunk.visitorId, it) }
        // As in SyncJobsUseCase, screenshots go only on an unmetered connection unless the
        // transmission mode is ALWAYS; otherwise their jobs wait for a later sync.
        val screenshotsAllowed = networkConfig.transmissionMode == TransmissionMode.ALWAYS ||
            networkStatusProvider.networkStatus == NetworkStatus.UNMETERED_CONNECTION
        // Example: with a transmission mode other than ALWAYS on a metered network, the jobs are
        // stored but not synced now.
        if (syncScreenshotJobs && screenshotsAllowed) syncSessionScreenshotJobsUseCase.start(sessionChunk.visitId)
    }

    /**
     * A failed save is logged and the loop goes on, so the remaining beacons are still saved.
     */
    private fun onSendDataBeaconError(dataBeaconList: List<ByteArray>, sessionChunk: SessionChunk) {
        dataBeaconList.forEach { dataBeacon ->
            val saveJobResult = saveDataJobUseCase.start(SaveDataJobUseCase.SaveDataJobParams(DataJob(1, dataBeacon, sessionChunk.visitId)))
            if (saveJobResult is Result.Error) {
                val error = saveJobResult.error
                DTLogger.error("Error saving data job for beacon ${sessionChunk.visitId}: $error")
            }
        }
    }

    /**
     * The screenshot's md5 becomes the job's screenshotId and its timestamp the job time; a store
     * error is only logged.
     */
    private fun createScreenshotJob(visitId: String, visitorId: String, screenshot: SessionChunk.ScreenshotInfo) {
        val storeJobResult = storeScreenshotJobUseCase.start(
            ScreenshotJob(
                visitId = visitId,
                visitorId = visitorId,
                screenshotId = screenshot.md5,
                time = screenshot.timestamp
            )
        )
        if (storeJobResult is Result.Error) {
            val error = storeJobResult.error
            DTLogger.error("Error storing screenshot job for screenshot ${screenshot.md5}: $error")
        }
    }
}
