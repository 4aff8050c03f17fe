/*
 * Gives the agent the session replay components it asks for. The notifications listener gets the
 * lifecycle and config handlers that SessionReplayManager holds when the call is made. The window
 * listener factory and the rage tap listener are created as new instances on every call.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.agent.AgentStateListener
import com.dynatrace.android.agent.SessionReplayComponentProvider
import com.dynatrace.android.ragetap.detection.RageTapListener
import com.dynatrace.android.sessionreplay.core.manager.listeners.NotificationsListener
import com.dynatrace.android.sessionreplay.core.manager.listeners.ReplayRageTapListener

internal class SessionReplayComponentProviderImpl : SessionReplayComponentProvider {
    override fun generateAgentStateListener(): AgentStateListener =
        NotificationsListener(
            SessionReplayManager.lifecycleHandler,
            SessionReplayManager.configHandler,
        )

    override fun generateWindowListenerFactory(): SessionReplayWindowListenerFactory = SessionReplayWindowListenerFactory()

    override fun generateRageTapListener(): RageTapListener = ReplayRageTapListener()
}
