/*
 * Reports a crash by queuing a crash-flow task for the visit id in TrackingState once
 * contextExecutor supplies a Context.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.executor.crashFlowTask

internal class CrashHandlerImpl(
    private val contextExecutor: ContextExecutor,
    private val trackingState: TrackingState,
    private val taskManager: TaskManager
) : CrashHandler {

    override fun crash() {
        // The id is read when crash is called, not when the block runs. With no session, only an
        // error is logged.
        val visitId = trackingState.currentVisitId
        visitId?.let {
            contextExecutor.execute { context ->
                taskManager.enqueueTask(
                    context,
                    crashFlowTask(visitId)
                )
            }
        } ?: DTLogger.error("Trying to handle crash without a current session")
    }
}
