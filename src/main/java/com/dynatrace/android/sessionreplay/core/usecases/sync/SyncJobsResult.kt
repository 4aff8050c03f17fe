/*
 * Outcome of a jobs sync: finished with job counts, or stopped.
 */
package com.dynatrace.android.sessionreplay.core.usecases.sync

sealed class SyncJobsResult {
    data class Finished(val totalJobs: Int, val successJobs: Int) : SyncJobsResult()
    object Stopped: SyncJobsResult()
}
