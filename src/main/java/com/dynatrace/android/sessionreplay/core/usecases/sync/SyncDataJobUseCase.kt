/*
 * Sends one stored data job as a beacon under the job's visit id, and deletes the job only after
 * the send succeeds. On success it returns BeaconResult.SUCCESS. On failure the job is not deleted
 * here, and the SessionErrorHandler handles the error.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandler
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.SendBeaconUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.core.usecases.datajob.DeleteDataJobUseCase
import com.dynatrace.android.sessionreplay.model.DataJob
import com.dynatrace.android.sessionreplay.model.Result

class SyncDataJobUseCase(
    private val sendBeaconUseCase: SendBeaconUseCase,
    private val deleteDataJobUseCase: DeleteDataJobUseCase,
    private val sessionErrorHandler: SessionErrorHandler
) : UseCase<SyncDataJobUseCase.Params, BeaconResult> {
    data class Params(val dataJob: DataJob) : UseCase.Params()

    override fun start(params: Params): BeaconResult {
        val dataJob = params.dataJob
        DTLogger.sync("Syncing data job for visit id: ${dataJob.visitId}")
        return when (val result = sendBeaconUseCase.start(SendBeaconUseCase.Params(dataJob.visitId, dataJob.data))) {
                is Result.Success -> {
                    deleteDataJob(dataJob.id)
                    BeaconResult.SUCCESS
                }
                is Result.Error -> {
                    // handleBeaconError's return value is this branch's result, so the handler
                    // decides which BeaconResult the caller gets for a failed send.
                    sessionErrorHandler.handleBeaconError("Sending data job with id ${dataJob.id}", result.error)
                }
            }
    }

    private fun deleteDataJob(id: String) {
        deleteDataJobUseCase.start(DeleteDataJobUseCase.DeleteDataJobParams(id))
    }
}
