/*
 * Holds a serialized payload along with its protocol version and visit id. A random UUID
 * identifies the job unless an id is passed in.
 */
package com.dynatrace.android.sessionreplay.model

import com.dynatrace.android.sessionreplay.Constants
import java.util.UUID

class DataJob(
    val protocolVersion: Int,
    val data: ByteArray,
    val visitId: String,
    val id: String = UUID.randomUUID().toString()
) {
    /**
     * Array fields would otherwise compare by reference, so data uses contentEquals. Two jobs are
     * equal only when all four fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataJob) return false

        if (protocolVersion != other.protocolVersion) return false
        if (!data.contentEquals(other.data)) return false
        if (visitId != other.visitId) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = protocolVersion
        // contentHashCode keeps the hash consistent with the content-based equals, so equal jobs
        // hash alike in sets and maps.
        result = Constants.HASHCODE_MULTIPLIER * result + data.contentHashCode()
        result = Constants.HASHCODE_MULTIPLIER * result + visitId.hashCode()
        result = Constants.HASHCODE_MULTIPLIER * result + id.hashCode()
        return result
    }
}
