package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.agent.AgentCore

/**
 * Starts session replay in the app's process: the manager learns the application and the agent
 * gets the crash listener. Recording itself waits for the agent's start and session.
 */
internal object SessionReplayServiceManager {
    fun start(application: Application) {
        // Sets the context before adding the listener, so work from an early crash is not left
        // waiting.
        SessionReplayManager.setApplication(application)
        AgentCore.addCrashListener(SessionReplayManager.crashListener)
    }
}
