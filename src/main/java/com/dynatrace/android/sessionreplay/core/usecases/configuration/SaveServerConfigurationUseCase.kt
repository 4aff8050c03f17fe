/*
 * Stores server-supplied settings through the configuration controller, converting units first:
 * retention minutes become milliseconds and beacon size in kilobytes becomes bytes. The server id,
 * data protocol version and self-monitoring value pass through unchanged, each to its own setter.
 */
package com.dynatrace.android.sessionreplay.core.usecases.configuration

import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.utils.kilobytesToBytes
import com.dynatrace.android.sessionreplay.core.utils.minutesToMillis
import com.dynatrace.android.sessionreplay.model.Millis
import com.dynatrace.android.sessionreplay.model.asMillis

/**
 * Saves the configuration according to its params.
 */
class SaveServerConfigurationUseCase(
    private val configurationController: ConfigurationController
) : UseCase<SaveServerConfigurationUseCase.Params, Unit> {

    override fun start(params: Params) {
        configurationController.setServerId(params.serverId)
        configurationController.setLongRetentionTime(
            retentionTimeToMillis(params.retentionTimeInMinutes)
        )
        // No range check happens here, so a zero or negative kilobyte count reaches the controller
        // after conversion.
        configurationController.setMaxBeaconSizeInBytes(
            kilobytesToBytes(params.maxBeaconSizeKb)
        )
        configurationController.setDataProtocolVersion(params.dataProtocolVersion)
        // The self-monitoring value is forwarded as a raw Int and is not interpreted here.
        configurationController.setSelfMonitoring(params.selfMonitoring)
    }

    // A non-positive retention time means the retention never expires.
    private fun retentionTimeToMillis(retentionTimeInMinutes: Int): Millis {
        // For example, 0 or -5 skips minutesToMillis and yields Long.MAX_VALUE, while 30 goes
        // through minutesToMillis.
        return (if (retentionTimeInMinutes > 0) {
            minutesToMillis(retentionTimeInMinutes)
        } else {
            Long.MAX_VALUE
        }).asMillis()
    }

    data class Params(
        val serverId: Int,
        val retentionTimeInMinutes: Int,
        val maxBeaconSizeKb: Int,
        val dataProtocolVersion: Int,
        val selfMonitoring: Int
    ) : UseCase.Params()
}
