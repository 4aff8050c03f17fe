/*
 * Runs a Task by picking one use case from the two injected factories and starting it with the
 * task's params. execute logs the task and dispatches on Task.type. Calling exhaustive turns the
 * when into an expression, so adding a TaskType without a branch stops compilation.
 * RESET_EMERGENCY_STOP_STATUS starts no use case. A JSONException from a use case reaches the
 * caller.
 */
package com.dynatrace.android.sessionreplay.core.executor

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.injection.ComplexUseCaseFactory
import com.dynatrace.android.sessionreplay.core.injection.DataAccessUseCaseFactory
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.utils.exhaustive
import org.json.JSONException
import java.io.Serializable

internal class TaskExecutorImpl(
        private val dataAccessUseCaseFactory: DataAccessUseCaseFactory,
        private val complexUseCaseFactory: ComplexUseCaseFactory
) : TaskExecutor {

    @Throws(JSONException::class)
    override fun execute(task: Task) {
        DTLogger.info("Executing task: $task")
        when (task.type) {
            // Returns without starting a use case, so the EmptyParams this task carries is never
            // read.
            TaskType.RESET_EMERGENCY_STOP_STATUS -> return
            // The tracking types and the FLOW_ types come from complexUseCaseFactory; the SAVE_
            // and UPDATE_ types come from dataAccessUseCaseFactory.
            TaskType.TRACK_EVENT ->
                complexUseCaseFactory.getTrackEventUseCase().startWithParams(task.params)
            TaskType.TRACK_RAGE_TAP ->
                complexUseCaseFactory.getTrackRageTapUseCase().startWithParams(task.params)
            TaskType.SAVE_LOG ->
                dataAccessUseCaseFactory.getSaveLogUseCase().startWithParams(task.params)
            TaskType.SAVE_SERVER_ID ->
                dataAccessUseCaseFactory.getSaveServerIdUseCase().startWithParams(task.params)
            TaskType.SAVE_AGENT_CONFIG ->
                dataAccessUseCaseFactory.getSaveAgentConfigurationUseCase().startWithParams(task.params)
            TaskType.SAVE_SERVER_CONFIG ->
                dataAccessUseCaseFactory.getSaveServerConfigurationUseCase().startWithParams(task.params)
            TaskType.SAVE_TRANSMISSION_MODE ->
                dataAccessUseCaseFactory.getSaveTransmissionModeUseCase().startWithParams(task.params)
            TaskType.UPDATE_VISIT_ID ->
                dataAccessUseCaseFactory.getUpdateSessionVisitIdUseCase().startWithParams(task.params)
            TaskType.UPDATE_SESSION_STATE ->
                dataAccessUseCaseFactory.getUpdateSessionStateUseCase().startWithParams(task.params)
            TaskType.FLOW_NEW_SESSION ->
                complexUseCaseFactory.getNewSessionFlow().startWithParams(task.params)
            TaskType.FLOW_SCHEDULER ->
                complexUseCaseFactory.getSchedulerFlow().startWithParams(task.params)
            TaskType.FLOW_CRASH ->
                complexUseCaseFactory.getCrashFlow().startWithParams(task.params)
            TaskType.FLOW_APP_BACKGROUNDED ->
                complexUseCaseFactory.getAppBackgroundedFlow().startWithParams(task.params)
            TaskType.FLOW_STOP ->
                complexUseCaseFactory.getStopFlow().startWithParams(task.params)
        }.exhaustive
    }

    /**
     * The cast is unchecked because of erasure, so nothing checks the params type here; the
     * matching Params type for each task type is set by the factory functions in TaskKt.
     */
    @Throws(JSONException::class)
    private fun UseCase<*, *>.startWithParams(params: Serializable?) {
        (this as UseCase<Serializable?, Any>).start(params)
    }
}
