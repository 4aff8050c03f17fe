package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.sessionreplay.core.executor.services.MessengerCode
import com.dynatrace.android.sessionreplay.core.executor.services.SessionStopHandler

/**
 * Stops recording: a session the server closed stops everything and wipes all data (emergency
 * stop), otherwise only the current session is stopped and cleaned.
 */
class SessionStopper(private val sessionStopHandler: SessionStopHandler) {
    fun run(serverDidCloseSession: Boolean) {
        // When true, it sends STOP_EMERGENCY; when false, it sends STOP_CURRENT, which leaves
        // other stored sessions in place.
        sessionStopHandler.execute(
            if (serverDidCloseSession) MessengerCode.STOP_EMERGENCY else MessengerCode.STOP_CURRENT
        )
    }
}
