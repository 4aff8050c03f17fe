/*
 * Gives each session state a fixed integer code, and fromState maps a code back to its state.
 */
package com.dynatrace.android.sessionreplay.model

enum class SessionState(val state: Int) {
    TRIM_CRASH(0),
    RECORDING(1),
    FULL(2),
    CRASH(3);

    companion object {
        /**
         * Returns null for any code outside 0 to 3. For example, fromState(2) gives FULL and
         * fromState(4) gives null.
         */
        fun fromState(state: Int): SessionState? {
            return when (state) {
                TRIM_CRASH.state -> TRIM_CRASH
                RECORDING.state -> RECORDING
                FULL.state -> FULL
                CRASH.state -> CRASH
                else -> null
            }
        }
    }

}
