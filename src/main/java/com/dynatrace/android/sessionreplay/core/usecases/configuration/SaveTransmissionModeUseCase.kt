/*
 * Forwards a transmission mode to the configuration controller unchanged; the Params wrapper lets
 * it run through the shared UseCase start contract like the other configuration use cases.
 */
package com.dynatrace.android.sessionreplay.core.usecases.configuration

import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode
import com.dynatrace.android.sessionreplay.core.usecases.UseCase

/**
 * Saves a transmission mode to the configuration.
 */
class SaveTransmissionModeUseCase(
    private val configController: ConfigurationController
) : UseCase<SaveTransmissionModeUseCase.Params, Unit> {

    override fun start(params: Params) {
        configController.setTransmissionMode(params.transmissionMode)
    }

    data class Params(val transmissionMode: TransmissionMode) : UseCase.Params()
}
