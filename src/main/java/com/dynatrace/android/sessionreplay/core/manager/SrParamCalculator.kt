/*
 * Declares how a session state configuration is turned into an SR parameter string, separately for
 * new sessions and status changes.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration

interface SrParamCalculator {
    enum class NotificationType {
        NEW_SESSION,
        STATUS_CHANGED,
    }
    fun calculate(notificationType: NotificationType, sessionStateConfig: SessionStateConfiguration): String
}
