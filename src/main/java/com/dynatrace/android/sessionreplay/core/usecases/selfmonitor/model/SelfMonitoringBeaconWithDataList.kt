/*
 * Pairs a beacon byte array with a list of self-monitoring records, both empty by default. equals
 * and hashCode are overridden because a data class would compare the array by reference.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model

import com.dynatrace.android.sessionreplay.Constants
import com.dynatrace.android.sessionreplay.model.selfmonitoring.SelfMonitoringSerializedData

data class SelfMonitoringBeaconWithDataList(
    val beacon: ByteArray = byteArrayOf(),
    val dataList: List<SelfMonitoringSerializedData> = emptyList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelfMonitoringBeaconWithDataList

        // contentEquals compares bytes, so separate arrays holding the same bytes count as equal.
        if (!beacon.contentEquals(other.beacon)) return false
        if (dataList != other.dataList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = beacon.contentHashCode()
        // Mixes the array's content hash with the list hash, matching what equals compares.
        result = Constants.HASHCODE_MULTIPLIER * result + dataList.hashCode()
        return result
    }
}
