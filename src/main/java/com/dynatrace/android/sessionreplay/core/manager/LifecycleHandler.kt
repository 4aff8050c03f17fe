package com.dynatrace.android.sessionreplay.core.manager

import android.app.Application
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationWrapper

/**
 * Lifecycle operations; start accepts a null configuration, while stop requires a StopCleanConfig.
 */
internal interface LifecycleHandler {

    fun isStopped(): Boolean
    fun isStarted(): Boolean
    fun isRecording(): Boolean
    fun start(application: Application, config: ConfigurationWrapper?)
    fun record()
    fun stop(stopCleanConfig: StopCleanConfig)
}
