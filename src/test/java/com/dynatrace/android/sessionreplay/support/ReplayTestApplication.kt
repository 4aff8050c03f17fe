package com.dynatrace.android.sessionreplay.support

import android.app.Application
import com.dynatrace.android.callback.Callback
import com.dynatrace.android.internal.api.InstrumentorApi

/**
 * Starts session replay the way the app's MyApplication does (that class is not in the build
 * yet): the replay process first, then the agent.
 */
class ReplayTestApplication : Application() {
    override fun onCreate() {
        InstrumentorApi.startReplayProcess(this)
        Callback.onCreate(this)
        super.onCreate()
    }
}
