/*
 * Routes both Java and custom crashes to the same crashHandler.crash() call. The thread,
 * exception, platform, name, reason and stack trace are not passed on.
 */
package com.dynatrace.android.sessionreplay.core.manager.listeners

import com.dynatrace.android.agent.crash.CrashListener
import com.dynatrace.android.sessionreplay.core.manager.CrashHandler

class SessionReplayCrashListener(private val crashHandler: CrashHandler) : CrashListener {
    override fun notifyJavaCrash(
        thread: Thread?,
        exception: Throwable?,
    ) {
        crashHandler.crash()
    }

    override fun notifyCustomCrash(
        platformType: String?,
        crashName: String?,
        reason: String?,
        stacktrace: String?,
    ) {
        crashHandler.crash()
    }
}
