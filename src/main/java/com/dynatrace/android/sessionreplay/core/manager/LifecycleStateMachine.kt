/*
 * Guards the session replay lifecycle so each callback runs only on an allowed transition: start
 * only from pending, record from started or stopped, and stop only while recording. Each
 * transition runs its callback and then sets the status inside the same lock. A callback that
 * throws therefore leaves the status unchanged, and two concurrent calls cannot both pass the same
 * check.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper

class LifecycleStateMachine(
    private val onStart: (Application, ConfigurationWrapper) -> Unit = { _, _ -> },
    private val onRecord: () -> Unit = { },
    private val onStop: (StopCleanConfig) -> Unit = { },
) : LifecycleHandler {
    private enum class Status {
        PENDING_START,
        STARTED,
        RECORDING,
        STOPPED,
    }

    companion object {
        fun builder(): Builder = Builder()
    }

    @Volatile
    private var status = Status.PENDING_START

    // Any status past pending, including stopped, counts as started.
    override val isStarted get() = synchronized(this) { status != Status.PENDING_START }

    override val isRecording get() = synchronized(this) { status == Status.RECORDING }

    override val isStopped get() = synchronized(this) { status == Status.STOPPED }

    override fun start(
        application: Application,
        config: ConfigurationWrapper,
    ) {
        synchronized(this) {
            if (canStart()) {
                onStart(application, config)
                status = Status.STARTED
            } else {
                // do nothing
            }
        }
    }

    override fun record() {
        synchronized(this) {
            // Recording can resume after a stop, so stop then record returns to recording, while
            // start can never run a second time.
            if (canRecord()) {
                onRecord()
                status = Status.RECORDING
            } // do nothing
        }
    }

    override fun stop(stopCleanConfig: StopCleanConfig) {
        synchronized(this) {
            if (canStop()) {
                onStop(stopCleanConfig)
                status = Status.STOPPED
            } else {
                // do nothing
            }
        }
    }

    private fun canStart() = status == Status.PENDING_START

    private fun canRecord() = status == Status.STARTED || status == Status.STOPPED

    private fun canStop() = status == Status.RECORDING
}
