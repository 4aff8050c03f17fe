package com.dynatrace.android.sessionreplay.core.configuration

import com.dynatrace.android.sessionreplay.model.Millis

/**
 * How long stored sessions are kept: the short time for sessions that sent nothing yet, the long
 * time for partially sent ones.
 */
interface AppConfiguration {

    /**
     * Both times are durations, not points in time.
     */
    val shortRetentionTime: Millis

    val longRetentionTime: Millis
}
