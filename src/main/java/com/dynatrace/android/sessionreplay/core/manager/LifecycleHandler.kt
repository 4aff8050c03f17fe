/*
 * The three flags expose the current lifecycle phase, while start, record and stop request
 * transitions. Only record takes no configuration.
 */
package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper

/**
 * Lifecycle operations; start and stop each require their configuration.
 */
interface LifecycleHandler {

    val isStopped: Boolean
    val isStarted: Boolean
    val isRecording: Boolean
    fun start(application: Application, config: ConfigurationWrapper)
    fun record()
    fun stop(stopCleanConfig: StopCleanConfig)
}
