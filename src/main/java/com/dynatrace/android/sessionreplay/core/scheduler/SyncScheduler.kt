package com.dynatrace.android.sessionreplay.core.scheduler

/**
 * Starts and stops the periodic sync of stored data.
 */
internal interface SyncScheduler {
    /**
     * SessionReplayManager calls start on record and stop on stop.
     */
    fun start()
    fun stop()
}
