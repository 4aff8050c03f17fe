/*
 * Builds the SR parameter string from a session state configuration, choosing one of two builders
 * by notification type. Each builder writes a leading 0 or 1, then the shared "c" crash flag, then
 * further characters only when a full session configuration has been received.
 */
package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.core.utils.DiceSimulator

class SrParamCalculatorImpl : SrParamCalculator {

    override fun calculate(notificationType: SrParamCalculator.NotificationType, sessionStateConfig: SessionStateConfiguration): String {
        return when (notificationType) {
            SrParamCalculator.NotificationType.NEW_SESSION ->
                calculateForNewSession(sessionStateConfig)

            SrParamCalculator.NotificationType.STATUS_CHANGED ->
                calculateForSessionStatusChange(sessionStateConfig)
        }
    }

    private fun calculateForNewSession(sessionStateConfig: SessionStateConfiguration): String {
        return buildString {
            // For a new session the leading digit is 0 only when capture is off and no full
            // configuration has arrived. For example, capture=false, full=false and
            // trimCrashOptIn=true gives "0c".
            if (!sessionStateConfig.capture && !sessionStateConfig.fullSessionConfigReceived) {
                append("0")
            } else {
                append("1")
            }
            calculateUserOptedInForCrashes(sessionStateConfig)
            // With a full configuration and screen record opt-in, the "c" flag is skipped. So
            // capture=true, trimCrashOptIn=true and screenRecordOptIn=true gives "1r3".
            if (sessionStateConfig.fullSessionConfigReceived) {
                if (sessionStateConfig.screenRecordOptIn) {
                    append("r")
                }
                append("3")
            }
        }
    }

    private fun calculateForSessionStatusChange(sessionStateConfig: SessionStateConfiguration): String {
        return buildString {
            // On a status change the digit is 0 only when capture is off, the traffic percentage
            // is zero or below, and crashes are disabled.
            if (!sessionStateConfig.capture &&
                sessionStateConfig.trafficControlPercentage <= 0 &&
                !sessionStateConfig.crashEnabled
            ) {
                append(0)
            } else {
                append(1)
            }
            calculateUserOptedInForCrashes(sessionStateConfig)
            if (sessionStateConfig.fullSessionConfigReceived) {
                calculateForFullSessionConfig(sessionStateConfig)
            }
        }
    }

    /**
     * Appends "c" for trim crash opt-in, unless a full configuration was received with screen
     * recording opted in; in that case both callers write "r" later.
     */
    private fun StringBuilder.calculateUserOptedInForCrashes(sessionStateConfig: SessionStateConfiguration) {
        if (sessionStateConfig.trimCrashOptIn) {
            if (!sessionStateConfig.fullSessionConfigReceived ||
                !sessionStateConfig.screenRecordOptIn
            ) {
                append("c")
            }
        }
    }

    /**
     * Example: screen record opt-in, crashes enabled, percentage 10 and a FAILED dice result
     * append "rkf2". A status change with capture on then reads "1rkf2".
     */
    private fun StringBuilder.calculateForFullSessionConfig(sessionStateConfig: SessionStateConfiguration) {
        if (sessionStateConfig.screenRecordOptIn) {
            append("r")
        }
        if (sessionStateConfig.crashEnabled) {
            append("k")
        }
        if (sessionStateConfig.trafficControlPercentage > 0) {
            append("f")
        }
        if (sessionStateConfig.diceResult == DiceSimulator.DiceResult.FAILED) {
            append(2)
        }
    }
}
