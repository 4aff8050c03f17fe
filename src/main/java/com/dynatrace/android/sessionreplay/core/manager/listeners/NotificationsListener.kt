/*
 * Connects agent state callbacks to the replay lifecycle and configuration handlers. Agent start
 * launches the lifecycle handler only for opted-in users. Each new session first requests an SR
 * parameter for the agent. It then records and tells the configuration handler whether this is a
 * new visit, a new session or only a new sequence number. Status changes request the parameter
 * again. For the current session only, they save server configuration and then either stop
 * recording or update the session state. The private currentSession snapshot carries the previous
 * identity between new-session callbacks.
 */
package com.dynatrace.android.sessionreplay.core.manager.listeners

import android.app.Application
import com.dynatrace.android.agent.AgentStateListener
import com.dynatrace.android.agent.conf.Configuration
import com.dynatrace.android.agent.conf.ConfigurationFactory
import com.dynatrace.android.agent.conf.PrivacyRules
import com.dynatrace.android.agent.conf.ServerConfiguration
import com.dynatrace.android.agent.data.Session
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper
import com.dynatrace.android.sessionreplay.core.manager.ConfigurationHandler
import com.dynatrace.android.sessionreplay.core.manager.LifecycleHandler
import com.dynatrace.android.sessionreplay.core.manager.SrParamCalculator
import com.dynatrace.android.sessionreplay.core.manager.StopCleanConfig
import com.dynatrace.android.sessionreplay.core.manager.model.ReplayServerConfig
import com.dynatrace.android.sessionreplay.core.manager.model.SelfMonitoringFlags
import com.dynatrace.android.sessionreplay.model.SessionState

class NotificationsListener(
    private val lifecycleHandler: LifecycleHandler,
    private val configHandler: ConfigurationHandler,
) : AgentStateListener {

    /**
     * Identity from the last onNewSessionStarted. It is read before being overwritten so repeats
     * can be detected, and it is cleared when a status change stops recording.
     */
    private var currentSession: CurrentSession? = null

    override fun onAgentStarted(
        application: Application,
        configuration: Configuration,
        serverConfiguration: ServerConfiguration,
        privacyRules: PrivacyRules,
    ) {
        // Without user opt-in the lifecycle handler is not started here, so callbacks that check
        // isStarted return early.
        if (!configuration.userOptIn) {
            return
        }
        lifecycleHandler.start(application, ConfigurationWrapper(configuration))
    }

    override fun onNewSessionStarted(
        serverConfiguration: ServerConfiguration,
        rumSession: Session,
        serverId: Int,
        srParameterListener: AgentStateListener.SrParameterListener,
    ) {
        // The SR parameter is requested before any early return below, so the agent gets it even
        // when recording cannot start.
        configHandler.calculateSrParameter(
            notificationType = SrParamCalculator.NotificationType.NEW_SESSION,
            serverConfiguration = serverConfiguration,
            rumSession = rumSession,
        ) { _, srParameter ->
            srParameterListener.onSrParameterReady(
                rumSession,
                srParameter,
            )
        }

        // The previous identity is read before currentSession is replaced, because the comparison
        // below needs the old values.
        val sequenceNumber = rumSession.sequenceNumber
        val previousVisitId = currentSession?.visitorId
        val previousSessionId = currentSession?.sessionId
        val previousSequenceNumber = currentSession?.sequenceNumber

        val crashReplayOptIn = rumSession.privacyRules.privacySettings.isCrashReplayOptedIn
        // currentSession is replaced even when recording is refused below, so the next session
        // compares against this one.
        currentSession = CurrentSession(
            rumSession.visitorId,
            rumSession.sessionId,
            sequenceNumber,
            serverId,
            crashReplayOptIn,
        )

        // Recording needs a started lifecycle handler and crash replay opt-in. Otherwise it stops
        // with StopCleanConfig.NONE and nothing is recorded or forwarded.
        if (!canStartSession(lifecycleHandler, crashReplayOptIn)) {
            lifecycleHandler.stop(StopCleanConfig.NONE)
            return
        }

        DTLogger.info("New session started: visitorId=${rumSession.visitorId}, sessionId=${rumSession.sessionId}, sequenceNumber=${rumSession.sequenceNumber}, serverId=$serverId")

        lifecycleHandler.record()

        val rumVisitId = rumSession.visitorId
        // Example with previous visitor 7, session 3, sequence 1: a new (7, 3, 2) calls
        // updateVisitId; (7, 3, 1) changes nothing; (7, 4, 1) or any other visitor calls
        // startSession.
        if (previousVisitId != null && previousVisitId == rumVisitId) {
            val rumSessionId = rumSession.sessionId
            if (previousSessionId != null && previousSessionId == rumSessionId) {
                if (previousSequenceNumber == null || previousSequenceNumber != sequenceNumber) {
                    configHandler.updateVisitId(rumSession.visitorId, rumSession.sessionId, sequenceNumber)
                }
            } else {
                configHandler.startSession(rumSession.visitorId, rumSession.sessionId, sequenceNumber)
            }
        } else {
            configHandler.startSession(rumSession.visitorId, rumSession.sessionId, sequenceNumber)
        }
        // The server id is forwarded for every session that passes the checks, including repeated
        // ones.
        configHandler.updateServerId(serverId)
    }

    override fun onServerConfigurationChanged(serverConfiguration: ServerConfiguration) {
        // Server configuration changes are ignored until the lifecycle handler has started.
        if (!lifecycleHandler.isStarted) {
            return
        }

        DTLogger.info("New configuration received: $serverConfiguration")

        saveServerConfiguration(serverConfiguration)
    }

    override fun onServerIdForceChanged(serverId: Int) {
        // Forced server id changes are likewise ignored before start.
        if (!lifecycleHandler.isStarted) {
            return
        }

        DTLogger.info("Server id changed: $serverId")

        configHandler.updateServerId(serverId)
    }

    override fun onSessionStatusChanged(
        rumSession: Session,
        serverConfiguration: ServerConfiguration,
        srParameterListener: AgentStateListener.SrParameterListener,
    ) {
        configHandler.calculateSrParameter(
            notificationType = SrParamCalculator.NotificationType.STATUS_CHANGED,
            serverConfiguration = serverConfiguration,
            rumSession = rumSession,
        ) { _, srParameter ->
            srParameterListener.onSrParameterReady(
                rumSession,
                srParameter,
            )

            if (!configHandler.isCurrentSession(rumSession)) {
                // Only current session status changes need serverConfig and sessionState update
                return@calculateSrParameter
            }

            // The configuration is saved before the stop check, so it is kept even when recording
            // ends.
            saveServerConfiguration(serverConfiguration)
            // An inactive session, recording not running, or capture turned off by the server
            // clears the snapshot and stops with scope CURRENT. Otherwise the state is set to FULL
            // or TRIM_CRASH.
            if (!rumSession.isActive || !lifecycleHandler.isRecording || !serverConfiguration.replayConfiguration.isCaptureOn) {
                currentSession = null
                lifecycleHandler.stop(StopCleanConfig.CURRENT)
                return@calculateSrParameter
            }
            configHandler.updateCurrentSessionState(sessionState = calculateSessionState())
        }
    }

    private fun calculateSessionState(): SessionState {
        // FULL when the agent configuration factory reports full session enabled; otherwise
        // TRIM_CRASH.
        return if (ConfigurationFactory.isFullSessionEnabled()) {
            SessionState.FULL
        } else {
            SessionState.TRIM_CRASH
        }
    }

    /**
     * Copies replay fields into a ReplayServerConfig. Server id and beacon size come from the
     * top-level configuration; retention, protocol version and self-monitoring come from its
     * replay section.
     */
    private fun saveServerConfiguration(serverConfiguration: ServerConfiguration) {
        val replayServerConfig = serverConfiguration.replayConfiguration
        val replayConf = ReplayServerConfig(
            serverId = serverConfiguration.serverId,
            retentionTimeInMinutes = replayServerConfig.retentionTimeInMinutes,
            maxBeaconSizeKb = serverConfiguration.maxBeaconSizeKb,
            dataProtocolVersion = replayServerConfig.protocolVersion,
            selfMonitoring = SelfMonitoringFlags(replayServerConfig.selfMonitoring),
        )
        configHandler.saveServerConfiguration(replayServerConfig = replayConf)
    }

    private fun canStartSession(lifecycleHandler: LifecycleHandler, crashReplayOptIn: Boolean): Boolean =
        lifecycleHandler.isStarted && crashReplayOptIn

    /**
     * Snapshot that the next onNewSessionStarted compares against. A null previous sequence number
     * counts as changed.
     */
    private data class CurrentSession(
        val visitorId: Long,
        val sessionId: Long,
        val sequenceNumber: Int?,
        val serverId: Int,
        val crashReplayOptIn: Boolean,
    )
}
