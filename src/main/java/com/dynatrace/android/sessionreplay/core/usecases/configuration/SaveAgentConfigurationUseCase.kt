/*
 * Applies agent-level settings in one start call: it switches logging on or off, then hands the
 * app id, beacon URL and certificate-validation flag to the configuration controller.
 */
package com.dynatrace.android.sessionreplay.core.usecases.configuration

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.usecases.UseCase

/**
 * Saves the agent configuration according to its params.
 */
class SaveAgentConfigurationUseCase(
    private val configController: ConfigurationController
) : UseCase<SaveAgentConfigurationUseCase.Params, Unit> {

    override fun start(params: Params) {
        // Logging goes to DTLogger directly rather than through the controller.
        DTLogger.enableLogs(params.enableLogs)
        configController.setAppId(params.appId)
        // The beacon URL is stored as the controller's server URL.
        configController.setServerUrl(params.beaconUrl)
        configController.setCertificateValidation(params.certificateValidation)
    }

    data class Params(
        val appId: String,
        val beaconUrl: String,
        val enableLogs: Boolean,
        val certificateValidation: Boolean
    ) : UseCase.Params()
}
