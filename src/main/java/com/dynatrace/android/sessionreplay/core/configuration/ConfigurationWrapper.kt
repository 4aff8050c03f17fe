/*
 * Holds the four agent settings that session replay uses: app id, beacon URL, logging flag and
 * certificate validation.
 */
package com.dynatrace.android.sessionreplay.core.configuration

import com.dynatrace.android.agent.conf.Configuration

data class ConfigurationWrapper(
    val appId: String,
    val beaconUrl: String,
    val loggingEnabled: Boolean,
    val certificateValidation: Boolean
) {

    /**
     * Copies from Configuration, mapping appIdEncoded to appId and debugLogLevel to
     * loggingEnabled.
     */
    constructor(configuration: Configuration) : this(
        appId = configuration.appIdEncoded,
        beaconUrl = configuration.beaconUrl,
        loggingEnabled = configuration.debugLogLevel,
        certificateValidation = configuration.certificateValidation
    )
}
