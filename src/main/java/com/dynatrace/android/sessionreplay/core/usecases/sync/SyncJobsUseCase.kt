/*
 * Runs one sync pass over every stored session. It first checks connectivity, then handles each
 * session in turn: data jobs, then screenshot jobs when the connection is unmetered or the
 * transmission mode is ALWAYS, then self-monitoring data. The shared canContinue flag carries
 * failure across sessions, so once a data or screenshot sync is stopped or leaves jobs unsent,
 * every later step in the pass is skipped. A session is marked partially sent once at least one of
 * its jobs gets through.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.configuration.NetworkConfiguration
import com.dynatrace.android.sessionreplay.core.configuration.TenantConfiguration
import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatus
import com.dynatrace.android.sessionreplay.core.connection.NetworkStatusProvider
import com.dynatrace.android.sessionreplay.core.manager.model.SelfMonitoringFlags
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult
import com.dynatrace.android.sessionreplay.core.usecases.session.GetAllSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SetSessionPartiallySentUseCase
import com.dynatrace.android.sessionreplay.model.Session

class SyncJobsUseCase(
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val syncSessionDataJobsUseCase: SyncSessionDataJobsUseCase,
    private val syncSessionScreenshotJobsUseCase: SyncSessionScreenshotJobsUseCase,
    private val syncSessionSelfMonitoringDataUseCase: SyncSessionSelfMonitoringDataUseCase,
    private val setSessionPartiallySentUseCase: SetSessionPartiallySentUseCase,
    private val networkStatusProvider: NetworkStatusProvider,
    private val networkConfig: NetworkConfiguration,

    private val tenantConfiguration: TenantConfiguration,

) : UseCaseNoParamsNorResult {

    /**
     * handleSessionJobsResult clears this flag, and each sync step checks it first, so after one
     * failure the remaining data, screenshot and self-monitoring steps all return early. Nothing
     * in this class sets it back to true.
     */
    private var canContinue = true

    /**
     * Syncs data jobs, screenshot jobs and self-monitoring data of all sessions.
     * Screenshots are only synced on unmetered connections unless transmission mode is ALWAYS.
     */
    override fun start() {
        // The status is read once per pass, so every session in this pass is judged against the
        // same connection type.
        val networkStatus = networkStatusProvider.networkStatus
        if (isDisconnected(networkStatus)) {
            DTLogger.info("Device has no internet connection, ignoring sync.")
            return
        }
        // ALWAYS lets screenshots go out on a metered connection too.
        val transmitScreenshotsAlways: Boolean =
            (networkConfig.transmissionMode == TransmissionMode.ALWAYS)

        getAllSessionsUseCase.start().forEach { session ->
            syncDataJobs(session)
            // Example: on a metered connection with any mode other than ALWAYS, screenshots are
            // skipped but data jobs and self-monitoring still run. On an unmetered connection the
            // mode does not matter.
            if (!isUnmetered(networkStatus) && !transmitScreenshotsAlways) {
                DTLogger.info("Device is on a metered connection, ignoring screenshot sync.")
            } else {
                syncScreenshotJobs(session)
            }
            // This still runs when screenshots were skipped for a metered connection, but not
            // after canContinue has been cleared.
            syncSelfMonitoringData(session.visitId)
        }
    }

    private fun syncDataJobs(session: Session) {
        if (!canContinue) return

        val dataJobsSyncResult = syncSessionDataJobsUseCase.start(session.visitId)
        handleSessionJobsResult(dataJobsSyncResult, session)
    }

    private fun syncScreenshotJobs(session: Session) {
        if (!canContinue) return

        val screenshotJobsSyncResult =
            syncSessionScreenshotJobsUseCase.start(session.visitId)
        handleSessionJobsResult(screenshotJobsSyncResult, session)
    }

    /**
     * Stopped always blocks further sync. Finished marks the session partially sent the first time
     * at least one job succeeds, and blocks further sync if any job did not succeed. Example: 3 of
     * 5 sent marks the session and clears canContinue. 0 of 0 marks nothing and lets the sync go
     * on.
     */
    private fun handleSessionJobsResult(result: SyncJobsResult, session: Session) {
        when (result) {
            is SyncJobsResult.Stopped -> canContinue = false
            is SyncJobsResult.Finished -> {
                // Skips the call for sessions already flagged, so the mark is written at most
                // once.
                if (!session.isPartiallySent) {
                    if (result.successJobs > 0) {
                        setSessionPartiallySentUseCase.start(session.visitId)
                    }
                }
                if (result.successJobs != result.totalJobs) {
                    canContinue = false
                }
            }
        }
    }

    private fun syncSelfMonitoringData(visitId: String) {
        if (!canContinue) return
        // The result is not inspected, so self-monitoring never affects canContinue.
        syncSessionSelfMonitoringDataUseCase.start(
            SyncSessionSelfMonitoringDataUseCase.Params(
                visitId,
                SelfMonitoringFlags(tenantConfiguration.selfMonitoringFlags),
            ),
        )
    }

    private fun isDisconnected(networkStatus: NetworkStatus) =
        networkStatus == NetworkStatus.NO_CONNECTION

    private fun isUnmetered(networkStatus: NetworkStatus) =
        networkStatus == NetworkStatus.UNMETERED_CONNECTION
}
