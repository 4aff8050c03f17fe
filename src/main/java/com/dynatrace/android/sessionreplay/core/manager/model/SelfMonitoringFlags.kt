/*
 * Decodes an integer bitmask into two self-monitoring switches: bit 0 enables collection and bit 1
 * enables sending.
 */
package com.dynatrace.android.sessionreplay.core.manager.model

import java.util.BitSet

data class SelfMonitoringFlags(val selfmonitoring: Int) {

    /**
     * For example, 3 sets both bits, 2 enables only sending, and 0 enables neither.
     */
    private val flags = BitSet.valueOf(longArrayOf(selfmonitoring.toLong()))

    companion object {
        const val FS_SELFMONITORING_COLLECTION_ENABLED_FLAG = 0
        const val FS_SELFMONITORING_SENDING_ENABLED_FLAG = 1
    }

    fun isFSSelfMonitoringSendingEnabled() = flags[FS_SELFMONITORING_SENDING_ENABLED_FLAG]

    fun isFSSelfMonitoringCollectionEnabled() = flags[FS_SELFMONITORING_COLLECTION_ENABLED_FLAG]
}
