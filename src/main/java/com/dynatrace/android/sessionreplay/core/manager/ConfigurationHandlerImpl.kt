/*
 * Turns session-replay configuration events into tasks queued on the TaskManager, each running
 * inside contextExecutor once a Context is available. A shared TrackingState holds the current
 * visit id: startSession sets it, updateVisitId replaces it, and the state updates read it. A
 * state update is dropped when no visit id is set. Session state comes from SessionStateCalculator
 * and the replay parameter from SrParamCalculator. Both are fed a SessionStateConfiguration built
 * from the RUM session's privacy settings and the server's replay configuration. Starting a
 * session also reports a start-session generic event through the tracking observer.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.graphics.Bitmap
import com.dynatrace.android.agent.conf.ReplayConfiguration
import com.dynatrace.android.agent.conf.ServerConfiguration
import com.dynatrace.android.agent.data.Session as RumSession
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.VisitIdHelper
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.executor.newSessionFlowTask
import com.dynatrace.android.sessionreplay.core.executor.resetEmergencyStopStatusTask
import com.dynatrace.android.sessionreplay.core.executor.saveServerConfigTask
import com.dynatrace.android.sessionreplay.core.executor.saveServerIdTask
import com.dynatrace.android.sessionreplay.core.executor.updateSessionStateTask
import com.dynatrace.android.sessionreplay.core.executor.updateVisitIdTask
import com.dynatrace.android.sessionreplay.core.manager.model.DeviceResolution
import com.dynatrace.android.sessionreplay.core.manager.model.ReplayServerConfig
import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.core.observer.TrackingObserverProvider
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerConfigurationUseCase
import com.dynatrace.android.sessionreplay.core.usecases.configuration.SaveServerIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionStateUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.UpdateSessionVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.utils.getTrackingEventInfo
import com.dynatrace.android.sessionreplay.model.EventType
import com.dynatrace.android.sessionreplay.model.Session
import com.dynatrace.android.sessionreplay.model.SessionState
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import java.util.Date

internal class ConfigurationHandlerImpl(
    private val contextExecutor: ContextExecutor,
    private val trackingState: TrackingState,
    private val taskManager: TaskManager,
    private val trackingObserverProvider: TrackingObserverProvider,
    private val deviceResolutionProvider: DeviceResolutionProvider,
    private val sessionStateConfigurationBuilder: SessionStateConfiguration.Builder,
    private val sessionStateCalculator: SessionStateCalculator,
    private val srParamCalculator: SrParamCalculator
) : ConfigurationHandler {

    override fun startSession(visitorId: Long, sessionId: Long, sequenceNumber: Int?) {
        // The emergency-stop reset is enqueued in the same block and before the new-session task.
        contextExecutor.execute { context ->
            taskManager.enqueueTask(context, resetEmergencyStopStatusTask())
            // The resolution needs a Context, which is why the session is built inside the block.
            val deviceResolution = deviceResolutionProvider.getDeviceResolution(context)
            // createNewSession also writes the new visit id into trackingState. That happens only
            // when the block runs, so isCurrentSession called earlier still compares against the
            // previous id.
            val newSession =
                createNewSession(visitorId, sessionId, deviceResolution, sequenceNumber)
            taskManager.enqueueTask(context, newSessionFlowTask(newSession))

            // createNewSessionEvent is passed as the onSuccess callback, matching its
            // (ViewMetadata, Bitmap?) parameters.
            getTrackingEventInfo(
                onSuccess = ::createNewSessionEvent
            )
        }
    }

    /**
     * Derives the visit id from the RUM session's visitor id, session id and sequence number the
     * same way createNewSession does, then compares it with the tracked one.
     */
    override fun isCurrentSession(rumSession: RumSession): Boolean {
        val newSessionVisitId = VisitIdHelper(
            rumSession.visitorId,
            rumSession.sessionId,
            rumSession.sequenceNumber
        ).visitId
        return newSessionVisitId == trackingState.currentVisitId
    }

    override fun updateCurrentSessionState(sessionState: SessionState) {
        contextExecutor.execute { context ->
            val currentVisitId = trackingState.currentVisitId ?: return@execute
            taskManager.enqueueTask(
                context,
                updateSessionStateTask(
                    UpdateSessionStateUseCase.Params(currentVisitId, sessionState)
                )
            )
        }
    }

    override fun updateCurrentSessionStateWithConfig(
        sessionStateConfig: SessionStateConfiguration
    ) {
        // The configuration is reduced to a SessionState first, then stored for the current
        // session through the asynchronous path above.
        val sessionStateCalculated = sessionStateCalculator.calculate(sessionStateConfig)
        updateCurrentSessionState(sessionStateCalculated)
    }

    private fun createNewSession(
        visitorId: Long,
        sessionId: Long,
        deviceResolution: DeviceResolution,
        sequenceNumber: Int?
    ) = VisitIdHelper(visitorId, sessionId, sequenceNumber).let { visitIdHelper ->
        Session(
            visitorId = visitIdHelper.strVisitorId,
            visitId = visitIdHelper.visitId,
            deviceHeight = deviceResolution.height,
            deviceWidth = deviceResolution.width,
            sessionState = SessionState.RECORDING
        ).apply {
            // This side effect makes the new session the current one for every later state update
            // and crash report.
            trackingState.currentVisitId = this.visitId
            DTLogger.info("Starting new session with visit id: ${this.visitId}")
        }
    }

    override fun updateVisitId(visitorId: Long, sessionId: Long, sequenceNumber: Int?) {
        val newVisitId = VisitIdHelper(
            visitorId,
            sessionId,
            sequenceNumber
        ).visitId

        // The old id is captured now, outside the block, so the queued task maps exactly this id
        // to newVisitId.
        val currentVisitId = trackingState.currentVisitId

        // With no active session the new id is not stored either; the next startSession supplies
        // it.
        if (currentVisitId == null) {
            // We don't have an active session, we do not need to do anything
        } else {
            DTLogger.info("Update new session with visit id $newVisitId")
            contextExecutor.execute { context ->
                taskManager.enqueueTask(
                    context,
                    updateVisitIdTask(
                        UpdateSessionVisitIdUseCase.Params(currentVisitId, newVisitId)
                    )
                )
                // The tracked id switches only after the rename task is enqueued, and only when
                // the block runs.
                trackingState.currentVisitId = newVisitId
            }
        }
    }

    override fun updateServerId(serverId: Int) {
        contextExecutor.execute { context ->
            taskManager.enqueueTask(
                context,
                saveServerIdTask(
                    SaveServerIdUseCase.Params(serverId = serverId)
                )
            )
        }
    }

    /**
     * Copies each field into the use-case params; selfMonitoring is unwrapped to its
     * selfmonitoring value.
     */
    override fun saveServerConfiguration(replayServerConfig: ReplayServerConfig) {
        contextExecutor.execute { context ->
            taskManager.enqueueTask(
                context,
                saveServerConfigTask(
                    SaveServerConfigurationUseCase.Params(
                        serverId = replayServerConfig.serverId,
                        retentionTimeInMinutes = replayServerConfig.retentionTimeInMinutes,
                        maxBeaconSizeKb = replayServerConfig.maxBeaconSizeKb,
                        dataProtocolVersion = replayServerConfig.dataProtocolVersion,
                        selfMonitoring = replayServerConfig.selfMonitoring.selfmonitoring
                    )
                )
            )
        }
    }

    override fun calculateSrParameter(
        notificationType: SrParamCalculator.NotificationType,
        serverConfiguration: ServerConfiguration,
        rumSession: RumSession,
        onFinish: (SessionStateConfiguration, String) -> Unit
    ) {
        // The replay configuration must be present; !! throws NullPointerException otherwise, and
        // onFinish is then never called.
        val replayConfiguration = serverConfiguration.replayConfiguration!!
        val newSessionConfig = generateSessionStateConfig(rumSession, replayConfiguration)
        // Unlike the other operations here, this runs synchronously on the caller's thread rather
        // than through contextExecutor.
        val newSrParam = srParamCalculator.calculate(notificationType, newSessionConfig)
        onFinish(newSessionConfig, newSrParam)
    }

    /**
     * The builder is one shared instance. Each call runs all five with-steps, so none of these
     * values carries over from a previous call.
     */
    private fun generateSessionStateConfig(
        rumSession: RumSession,
        replayConfig: ReplayConfiguration
    ): SessionStateConfiguration =
        sessionStateConfigurationBuilder.withCrashOptIn(rumSession.privacyRules.privacySettings.isCrashReplayOptedIn)
            .withFullSessionConfigReceived(replayConfig.fullSessionConfigReceived)
            .withCapture(replayConfig.isCaptureOn)
            .withCrashEnabled(replayConfig.crashesEnabled)
            .withTrafficControlPercentage(replayConfig.trafficControlPercentage)
            .build()

    /**
     * Public so it can be passed as a method reference; the event is stamped with the current time
     * and marked as not masked.
     */
    fun createNewSessionEvent(viewMetadata: ViewMetadata, bitmap: Bitmap?) {
        // The observer is fetched from the provider on every call, and the type is passed as the
        // enum constant's name string.
        trackingObserverProvider.trackingObserver.onGenericEvent(
            time = Date(),
            type = EventType.GENERIC_START_SESSION.name,
            viewMetadata = viewMetadata,
            isMasked = false,
            bitmap = bitmap
        )
    }
}
