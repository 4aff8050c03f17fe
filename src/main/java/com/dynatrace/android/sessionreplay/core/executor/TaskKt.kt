/*
 * Factory functions that build each kind of Task, pairing a TaskType with the params type its use
 * case expects, so TaskExecutorImpl's unchecked cast receives matching values. The JvmName
 * annotation names the generated Java class TaskKt. Each argument becomes the Task's Serializable
 * params, so each Params class and Session must be Serializable for these calls to compile.
 */
@file:JvmName("TaskKt")

package com.dynatrace.android.sessionreplay.core.executor

import com.dynatrace.android.sessionreplay.core.executor.TaskType.*
import com.dynatrace.android.sessionreplay.core.manager.StopCleanConfig
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveAgentConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveTransmissionModeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackRageTapUseCase
import com.dynatrace.android.sessionreplay.core.usecases.flow.StopFlow
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionStateUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionVisitIdUseCase
import com.dynatrace.android.sessionreplay.model.Session

/**
 * The executor returns early for this type, so EmptyParams is never read.
 */
fun resetEmergencyStopStatusTask(): Task =
    Task(RESET_EMERGENCY_STOP_STATUS, UseCase.EmptyParams)

fun trackEventTask(params: TrackEventUseCase.Params): Task =
    Task(TRACK_EVENT, params)

fun trackRageTap(params: TrackRageTapUseCase.Params): Task =
    Task(TRACK_RAGE_TAP, params)

fun saveLogTask(params: SaveLogUseCase.Params): Task =
    Task(SAVE_LOG, params)

fun saveServerIdTask(params: SaveServerIdUseCase.Params): Task =
    Task(SAVE_SERVER_ID, params)

fun saveAgentConfigTask(params: SaveAgentConfigurationUseCase.Params): Task =
    Task(SAVE_AGENT_CONFIG, params)

fun saveServerConfigTask(params: SaveServerConfigurationUseCase.Params): Task =
    Task(SAVE_SERVER_CONFIG, params)

fun saveTransmissionModeTask(params: SaveTransmissionModeUseCase.Params): Task =
    Task(SAVE_TRANSMISSION_MODE, params)

fun updateVisitIdTask(params: UpdateSessionVisitIdUseCase.Params): Task =
    Task(UPDATE_VISIT_ID, params)

fun updateSessionStateTask(params: UpdateSessionStateUseCase.Params): Task =
    Task(UPDATE_SESSION_STATE, params)

fun newSessionFlowTask(params: Session): Task =
    Task(FLOW_NEW_SESSION, params)

/**
 * A null visit id is allowed and stored as null params; crashFlowTask below requires a non-null
 * id.
 */
fun schedulerFlowTask(currentVisitId: String?): Task =
    Task(FLOW_SCHEDULER, currentVisitId)

fun crashFlowTask(currentVisitId: String): Task =
    Task(FLOW_CRASH, currentVisitId)

fun appBackgroundedFlowTask(): Task =
    Task(FLOW_APP_BACKGROUNDED, UseCase.EmptyParams)

/**
 * Task holds one params object, so the clean config and the visit id are wrapped together in
 * StopFlow.Params.
 */
fun stopFlowTask(cleanConfig: StopCleanConfig, currentVisitId: String?): Task =
    Task(FLOW_STOP, StopFlow.Params(cleanConfig, currentVisitId))
