/*
 * Queues a scheduler flow task for the current visit every 30 seconds, in a coroutine launched
 * through ContextExecutor. start launches a single repeating job that waits one interval before
 * the first task, and stop cancels the job and clears it. The job reference is shared by start,
 * stop and the job's own cancellation handler.
 */
package com.dynatrace.android.sessionreplay.core.scheduler

import android.content.Context
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.executor.schedulerFlowTask
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.manager.ContextExecutor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class SyncSchedulerCoroutines(
    private val contextExecutor: ContextExecutor,
    private val taskManager: TaskManager,
    private val trackingState: TrackingState,
) : SyncScheduler {
    companion object {
        private const val SYNC_RUNNABLE_DELAY_MILLIS: Long = 30_000L
    }

    override fun start() {
        // A second call to start does not launch a parallel loop while the stored job is still
        // active.
        if (repeatJob?.isActive == true) return
        contextExecutor.executeWithCoroutine { ctx, scope -> repeatJob = startAndScheduleJob(ctx, scope) }
    }

    override fun stop() {
        DTLogger.info("SyncSchedulerCoroutines task stop sync")
        repeatJob?.cancel()
        repeatJob = null
    }

    /**
     * This field is null until the executor callback assigns it, and it becomes null again after
     * stop.
     */
    private var repeatJob: Job? = null

    private fun startAndScheduleJob(
        context: Context,
        coroutineScope: CoroutineScope,
    ): Job =
        coroutineScope.launch {
            try {
                if (!isActive) return@launch
                DTLogger.info("SyncSchedulerCoroutines delaying 30s")
                delay(SYNC_RUNNABLE_DELAY_MILLIS)
                while (true) {
                    DTLogger.info("SyncSchedulerCoroutines enqueuing sync task")
                    // currentVisitId is read on each iteration, so each task uses the visit that
                    // is current at that moment.
                    taskManager.enqueueTask(context, schedulerFlowTask(trackingState.currentVisitId))
                    if (!isActive) return@launch
                    DTLogger.info("SyncSchedulerCoroutines delaying 30s")
                    delay(SYNC_RUNNABLE_DELAY_MILLIS)
                }
            } catch (e: CancellationException) {
                DTLogger.error(" SyncSchedulerCoroutines cancelled: ${e.message}")
                // stop runs only if the field still refers to this job, so cancelling an older job
                // does not clear a newer one.
                if (repeatJob === coroutineContext[Job]) stop()
            }
        }
}
