package com.dynatrace.android.sessionreplay.core.manager

/**
 * Told when the app crashed, so the current session can be marked and sent.
 */
interface CrashHandler {
    /**
     * SessionReplayCrashListener calls this when the agent reports a crash.
     */
    fun crash()
}
