/*
 * Builds a visit id string from a visitor id, a session number and an optional sequence number.
 */
package com.dynatrace.android.sessionreplay.core

internal data class VisitIdHelper(
    val visitorId: Long,
    val sessionNumber: Long,
    val sequenceNumber: Int?
) {
    /**
     * For example, visitor 12, session 3 and sequence 5 give "12_3-5"; a null sequence gives
     * "12_3".
     */
    val visitId
        get() = if (sequenceNumber != null) "$visitorId" + "_$sessionNumber" + "-$sequenceNumber"
        else "$visitorId" + "_$sessionNumber"

    val strVisitorId
        get() = "$visitorId"
}
