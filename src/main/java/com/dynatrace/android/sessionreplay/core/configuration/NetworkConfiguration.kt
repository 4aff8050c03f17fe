package com.dynatrace.android.sessionreplay.core.configuration

internal interface NetworkConfiguration {

    /**
     * Decides which networks sending is allowed on.
     */
    val transmissionMode: TransmissionMode
}
