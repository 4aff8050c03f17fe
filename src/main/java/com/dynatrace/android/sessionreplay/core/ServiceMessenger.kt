/*
 * Exposes three entry points for task completion, intent processing and work enqueueing. Every
 * body is empty, so calls return without effect.
 */
package com.dynatrace.android.sessionreplay.core

import android.content.Context
import android.content.Intent
import android.os.Messenger

internal object ServiceMessenger {

    @JvmStatic
    fun notifyTaskFinished(isEventTask: Boolean) {
    }

    @JvmStatic
    fun processIntent(intent: Intent) {
    }

    @JvmStatic
    fun enqueueWork(applicationContext: Context, action: Int, appMessenger: Messenger) {
    }
}
