/*
 * Collects the start, record and stop callbacks through chainable setters and hands them to a new
 * LifecycleStateMachine when build is called.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper

class Builder internal constructor() : LifecycleStateMachineBuilder {

    /**
     * Each callback starts as a no-op, so build works even if some setters were never called.
     */
    private var onStart: (application: Application, configurationWrapper: ConfigurationWrapper) -> Unit =
        { _, _ -> }
    private var onRecord: () -> Unit = {}
    private var onStop: (StopCleanConfig) -> Unit = {}

    override fun onStart(onStart: (application: Application, configurationWrapper: ConfigurationWrapper) -> Unit) = apply {
        this.onStart = onStart
    }

    override fun onRecord(onRecord: () -> Unit) = apply {
        this.onRecord = onRecord
    }

    override fun onStop(onStop: (StopCleanConfig) -> Unit) = apply {
        this.onStop = onStop
    }

    /**
     * Each call creates a new machine holding the callbacks set at that moment.
     */
    fun build(): LifecycleStateMachine {
        return LifecycleStateMachine(onStart, onRecord, onStop)
    }
}
