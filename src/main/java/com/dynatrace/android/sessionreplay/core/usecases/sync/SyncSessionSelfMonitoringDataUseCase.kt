/*
 * Uploads the self-monitoring records stored for one visit and deletes the ones that were sent.
 * start checks the sending flag. getAllSelfMonitoringData then reads the records, buildBeacons
 * packs them into beacons, and sendSelfMonitoringData sends each beacon in turn, deleting its
 * records after a successful send. The first failed send ends the loop and is handed to
 * SessionErrorHandler. Only a STOP_ERROR from that handler becomes Result.Error; every other path,
 * including read or build failures, ends as Result.Success.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.manager.SessionErrorHandler
import com.dynatrace.android.sessionreplay.core.manager.model.SelfMonitoringFlags
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.BuildBeaconFromSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.SendBeaconUseCase
import com.dynatrace.android.sessionreplay.core.usecases.beacon.model.BeaconResult
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.DeleteSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.GetSessionSelfMonitoringDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model.SelfMonitoringBeaconWithDataList
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData

class SyncSessionSelfMonitoringDataUseCase(
    private val getSessionSelfMonitoringDataUseCase: GetSessionSelfMonitoringDataUseCase,
    private val buildBeaconFromSelfMonitoringDataUseCase: BuildBeaconFromSelfMonitoringDataUseCase,
    private val deleteSelfMonitoringDataUseCase: DeleteSelfMonitoringDataUseCase,
    private val sendBeaconUseCase: SendBeaconUseCase,
    private val sessionErrorHandler: SessionErrorHandler
) : UseCase<SyncSessionSelfMonitoringDataUseCase.Params, Result<Unit, BeaconResult>> {

    override fun start(params: Params): Result<Unit, BeaconResult> {
        // When sending is disabled, nothing is read, sent or deleted, and the sync still counts as
        // successful.
        if (!params.selfMonitoringFlags.isFSSelfMonitoringSendingEnabled()) return Result.Success(Unit)
        return getAllSelfMonitoringData(params.visitId)
    }

    private fun getAllSelfMonitoringData(
        visitId: String
    ): Result<Unit, BeaconResult> {
        // A read failure is only logged; control falls through to the Success at the end, so the
        // caller cannot tell it apart from having nothing to send.
        when (val selfMonitoringDataListOrError = getSessionSelfMonitoringDataUseCase.start(visitId)) {
            is Result.Error -> {
                DTLogger.error(("Error getting SelfMonitoringData from Database: ${selfMonitoringDataListOrError.error}"))
            }
            is Result.Success -> {
                // With no stored records, beacon building and sending are skipped.
                if (selfMonitoringDataListOrError.data.isEmpty()) return Result.Success(Unit)
                // Any BeaconResult other than STOP_ERROR, such as SUCCESS, maps to Success, so the
                // caller only learns whether to stop.
                return if (buildBeacons(
                        selfMonitoringDataListOrError.data
                    ) == BeaconResult.STOP_ERROR
                ) {
                    Result.Error(BeaconResult.STOP_ERROR)
                } else {
                    Result.Success(Unit)
                }
            }
        }
        return Result.Success(Unit)
    }

    private fun buildBeacons(selfMonitoringSerializedDataList: List<SelfMonitoringSerializedData>): BeaconResult {
        val beaconsWithDataList = buildBeaconFromSelfMonitoringDataUseCase.start(
            BuildBeaconFromSelfMonitoringDataUseCase.Params(
                selfMonitoringSerializedDataList
            )
        )
        // A failed build returns SUCCESS without sending, so nothing is deleted and the records
        // stay stored.
        if (beaconsWithDataList is Result.Success) {
            return sendSelfMonitoringData(beaconsWithDataList.data)
        }
        return BeaconResult.SUCCESS
    }

    private fun sendSelfMonitoringData(beaconsList: List<SelfMonitoringBeaconWithDataList>): BeaconResult {
        // Beacons go out one at a time. If the third of five fails, the first two stay sent and
        // deleted, while the records of the last three stay stored.
        for (beaconWithDataList in beaconsList) {
            val apiKey = ""
            val sendBeaconParam = SendBeaconUseCase.Params(apiKey, beaconWithDataList.beacon)
            when (val result = sendBeaconUseCase.start(sendBeaconParam)) {
                is Result.Error -> {
                    // The handler's BeaconResult becomes this method's result, and the remaining
                    // beacons are not attempted.
                    return sessionErrorHandler.handleBeaconError(
                        "Sending beacon for self-monitoring",
                        result.error
                    )
                }
                is Result.Success -> {
                    // Sent data is removed from local storage
                    deleteSelfMonitoringData(beaconWithDataList.dataList)
                }
            }
        }
        return BeaconResult.SUCCESS
    }

    private fun deleteSelfMonitoringData(removeList: List<SelfMonitoringSerializedData>) {
        // The delete result is not checked, so a failed delete is not reported.
        deleteSelfMonitoringDataUseCase.start(DeleteSelfMonitoringDataUseCase.Params(removeList))
    }

    data class Params(val visitId: String, val selfMonitoringFlags: SelfMonitoringFlags) : UseCase.Params()
}
