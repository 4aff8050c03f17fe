/*
 * Sends one session's data jobs in order and reports how many succeeded against how many were
 * loaded.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.core.usecases.datajob.GetSessionDataJobsUseCase
import com.dynatrace.android.sessionreplay.model.DataJob

class SyncSessionDataJobsUseCase constructor(
    private val getSessionDataJobsUseCase: GetSessionDataJobsUseCase,
    private val syncDataJobUseCase: SyncDataJobUseCase,
) : UseCase<String, SyncJobsResult> {

    override fun start(visitId: String): SyncJobsResult =
        syncDataJobs(getSessionDataJobsUseCase.start(visitId))

    // A stop error aborts the whole sync; a network error ends this session's jobs early.
    private fun syncDataJobs(dataJobs: List<DataJob>): SyncJobsResult {
        var successJobs = 0
        for (job in dataJobs) {
            // Any other BeaconResult leaves the job uncounted and moves on to the next one.
            when (syncDataJobUseCase.start(SyncDataJobUseCase.Params(job))) {
                BeaconResult.SUCCESS -> successJobs++
                BeaconResult.STOP_ERROR -> return SyncJobsResult.Stopped
                BeaconResult.NETWORK_ERROR -> break
                else -> {}
            }
        }
        // totalJobs is the full list size even after a break. Example: a network error at job 3 of
        // 4 after two successes gives Finished(4, 2), which the caller treats as incomplete.
        return SyncJobsResult.Finished(dataJobs.size, successJobs)
    }
}
