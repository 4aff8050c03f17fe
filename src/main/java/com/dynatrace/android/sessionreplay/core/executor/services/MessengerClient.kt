/*
 * Binds to MessengerService and sends it stop codes as Messages; a send works only after the
 * asynchronous connection callback has stored the remote Messenger and set bound.
 */
package com.dynatrace.android.sessionreplay.core.executor.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.dynatrace.android.logging.DTLogger

class MessengerClient {
    private var bound = false
    private var messenger: Messenger? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            messenger = Messenger(service)
            bound = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            messenger = null
            bound = false
        }
    }

    fun notify(message: MessengerCode) {
        // bindService connects asynchronously, so a notify issued before onServiceConnected is
        // silently dropped.
        if (!bound) return
        // The code goes in what, which IncomingHandler switches on; arg1 and arg2 are unused
        // zeros.
        val msg = Message.obtain(null, message.code, 0, 0)
        try {
            messenger?.send(msg)
        } catch (e: RemoteException) {
            e.localizedMessage?.let { DTLogger.error("MessengerClient $it") }
        }
    }

    fun bind(context: Context) {
        if (bound) return
        context.bindService(
            Intent(context, MessengerService::class.java),
            connection, Context.BIND_AUTO_CREATE
        )
    }

    fun unbind(context: Context) {
        // Cleared by hand below because Android calls onServiceDisconnected only when the
        // connection is lost, not on unbindService.
        if (!bound) return
        context.unbindService(connection)
        bound = false
    }
}
