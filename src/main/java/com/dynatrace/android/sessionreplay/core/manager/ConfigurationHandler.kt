/*
 * Declares the session-replay configuration operations: starting a session, moving it to a new
 * visit id, storing the server id and server configuration, computing the replay parameter for a
 * RUM session, and updating the current session's state. The sequenceNumber arguments may be null.
 * calculateSrParameter hands its result to onFinish instead of returning it.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.agent.conf.ServerConfiguration
import com.dynatrace.android.agent.data.Session as RumSession
import com.dynatrace.android.sessionreplay.core.manager.model.ReplayServerConfig
import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.model.SessionState

interface ConfigurationHandler {
    fun startSession(visitorId: Long, sessionId: Long, sequenceNumber: Int?)

    fun updateVisitId(visitorId: Long, sessionId: Long, sequenceNumber: Int?)

    fun updateServerId(serverId: Int)

    fun saveServerConfiguration(replayServerConfig: ReplayServerConfig)

    fun calculateSrParameter(
        notificationType: SrParamCalculator.NotificationType,
        serverConfiguration: ServerConfiguration,
        rumSession: RumSession,
        onFinish: (SessionStateConfiguration, String) -> Unit
    )

    fun isCurrentSession(rumSession: RumSession): Boolean

    fun updateCurrentSessionState(sessionState: SessionState)

    fun updateCurrentSessionStateWithConfig(
        sessionStateConfig: SessionStateConfiguration
    )
}
