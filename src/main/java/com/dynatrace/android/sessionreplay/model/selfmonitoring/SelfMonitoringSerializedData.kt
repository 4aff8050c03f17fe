/*
 * Serialized self-monitoring record; id, declared in the body, is excluded from equals.
 */
package com.dynatrace.android.sessionreplay.model.selfmonitoring

data class SelfMonitoringSerializedData(
    val visitId: String?,
    val creationTime: Long,
    val data: String,
    val type: SelfMonitoringType
) {

    var id: Int = 0

}
