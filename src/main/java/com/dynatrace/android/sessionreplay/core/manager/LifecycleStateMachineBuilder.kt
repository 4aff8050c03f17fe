/*
 * Declares chainable setters for the start, record and stop lifecycle callbacks; each returns a
 * builder so the calls can follow one another.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper

interface LifecycleStateMachineBuilder {
    fun onStart(onStart: (Application, ConfigurationWrapper) -> Unit): LifecycleStateMachineBuilder

    fun onRecord(onRecord: () -> Unit): LifecycleStateMachineBuilder

    fun onStop(onStop: (StopCleanConfig) -> Unit): LifecycleStateMachineBuilder
}
