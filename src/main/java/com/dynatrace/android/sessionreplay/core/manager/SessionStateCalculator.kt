package com.dynatrace.android.sessionreplay.core.manager

import com.dynatrace.android.sessionreplay.core.manager.model.SessionStateConfiguration
import com.dynatrace.android.sessionreplay.core.utils.DiceSimulator
import com.dynatrace.android.sessionreplay.model.SessionState

/**
 * A session is streamed in full only when capture is on, the full-session configuration arrived,
 * the user opted in to screen recording and traffic control let it through; otherwise its data is
 * kept for a crash only.
 */
internal class SessionStateCalculator {
    /**
     * All four must hold. With capture on, the config received and opt-in given, a dice result
     * other than PASSED still gives TRIM_CRASH.
     */
    fun calculate(sessionStateConfig: SessionStateConfiguration): SessionState =
        if (sessionStateConfig.capture &&
            sessionStateConfig.fullSessionConfigReceived &&
            sessionStateConfig.screenRecordOptIn &&
            sessionStateConfig.diceResult == DiceSimulator.DiceResult.PASSED
        ) {
            SessionState.FULL
        } else {
            SessionState.TRIM_CRASH
        }
}
