/*
 * Bound service that turns incoming stop codes into LifecycleHandler.stop calls, choosing the
 * cleanup scope by code.
 */
package com.dynatrace.android.sessionreplay.core.executor.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.dynatrace.android.sessionreplay.core.manager.LifecycleHandler
import com.dynatrace.android.sessionreplay.core.manager.SessionReplayManager
import com.dynatrace.android.sessionreplay.core.manager.StopCleanConfig

class MessengerService() : Service() {
    private var messenger: Messenger? = null

    override fun onBind(intent: Intent): IBinder {
        // A new Messenger is built on each bind, wrapping the lifecycle handler current at that
        // moment.
        messenger = Messenger(IncomingHandler(SessionReplayManager.lifecycleHandler))

        return messenger!!.binder
    }

    class IncomingHandler(private val lifecycleHandler: LifecycleHandler) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MessengerCode.STOP_EMERGENCY.code) {
                lifecycleHandler.stop(StopCleanConfig.ALL)
            } else if (msg.what == MessengerCode.STOP_CURRENT.code) {
                lifecycleHandler.stop(StopCleanConfig.CURRENT)
            } else {
                // Unknown codes fall through to the base Handler, which does nothing with them.
                super.handleMessage(msg)
            }
        }
    }
}
