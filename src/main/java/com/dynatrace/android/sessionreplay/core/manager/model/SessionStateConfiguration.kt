/*
 * Describes a session's recording state, built through a Builder that collects the opt-in and
 * capture switches, clamps the traffic-control percentage and rolls the dice only when screen
 * recording is opted in. Callers set values with the with methods, then call build, which runs the
 * roll before it constructs the immutable result.
 */
package com.dynatrace.android.sessionreplay.core.manager.model

import com.dynatrace.android.sessionreplay.core.utils.DiceSimulator

data class SessionStateConfiguration(
    val trimCrashOptIn: Boolean,
    val screenRecordOptIn: Boolean,
    val fullSessionConfigReceived: Boolean,
    val capture: Boolean,
    val crashEnabled: Boolean,
    val trafficControlPercentage: Int,
    val diceResult: DiceSimulator.DiceResult
) {

    class Builder(private val diceSimulator: DiceSimulator) {

        private var trimCrashOptIn: Boolean = false
        private var screenRecordOptIn: Boolean = false
        private var fullSessionConfigReceived: Boolean = false
        private var capture: Boolean = false
        private var crashEnabled: Boolean = false
        private var trafficControlPercentage: Int = 0
        /**
         * Stays PENDING unless build rolls; it is never reset, so a later build on the same
         * builder keeps the previous roll.
         */
        private var diceResult = DiceSimulator.DiceResult.PENDING

        fun withCrashOptIn(value: Boolean) = apply { trimCrashOptIn = value }

        fun withScreenRecordOptIn(value: Boolean) = apply { screenRecordOptIn = value }

        fun withFullSessionConfigReceived(value: Boolean) = apply { fullSessionConfigReceived = value }

        fun withCapture(value: Boolean) = apply { capture = value }

        fun withCrashEnabled(value: Boolean) = apply { crashEnabled = value }

        fun withTrafficControlPercentage(value: Int) = apply {
            // Clamps the value into 0..100: -5 becomes 0, 150 becomes 100 and 42 stays 42.
            trafficControlPercentage = when (value) {
                in Int.MIN_VALUE..-1 -> 0
                in 101..Int.MAX_VALUE -> 100
                else -> value
            }
        }

        fun build(): SessionStateConfiguration {
            // Without screen-record opt-in no roll happens, so the result carries the current
            // diceResult unchanged.
            if (screenRecordOptIn) {
                diceResult = diceSimulator.rollDice(100, trafficControlPercentage)
            }

            return SessionStateConfiguration(
                trimCrashOptIn = trimCrashOptIn,
                screenRecordOptIn = screenRecordOptIn,
                fullSessionConfigReceived = fullSessionConfigReceived,
                capture = capture,
                crashEnabled = crashEnabled,
                trafficControlPercentage = trafficControlPercentage,
                diceResult = diceResult
            )
        }
    }
}
