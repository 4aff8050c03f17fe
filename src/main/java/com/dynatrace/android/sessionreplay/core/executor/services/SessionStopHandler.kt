package com.dynatrace.android.sessionreplay.core.executor.services

import android.content.Context

class SessionStopHandler() {
    private var currentTask: StoppableTask? = null
    private var clientMessenger: MessengerClient? = null

    fun registerTask(currentTask: StoppableTask, appContext: Context) {
        this.currentTask = currentTask
        // Each registration binds a new client. The connection arrives asynchronously, so early
        // notifications are lost.
        clientMessenger = MessengerClient().apply { bind(appContext) }
    }

    fun unregisterTask(appContext: Context) {
        currentTask = null
        clientMessenger?.unbind(appContext)
        clientMessenger = null
    }

    fun execute(messengerCode: MessengerCode) {
        // Immediately stop current task if it is an emergency one
        if (messengerCode == MessengerCode.STOP_EMERGENCY) {
            // Flags the service as stopped before the lifecycle is told, so queued non-whitelisted
            // tasks are skipped.
            currentTask?.stop()
        }
        // The Messenger takes care of stopping the Lifecycle Handler
        clientMessenger?.notify(messengerCode)
    }
}
