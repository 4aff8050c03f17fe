/*
 * Writes a single server id into the configuration controller, using the same setter that the full
 * server-configuration use case calls alongside its other settings.
 */
package com.dynatrace.android.sessionreplay.core.usecases.configuration

import com.dynatrace.android.sessionreplay.core.configuration.ConfigurationController
import com.dynatrace.android.sessionreplay.core.usecases.UseCase

/**
 * Saves a server id to the configuration.
 */
class SaveServerIdUseCase(
    private val configController: ConfigurationController,
) : UseCase<SaveServerIdUseCase.Params, Unit> {

    override fun start(params: Params) {
        configController.setServerId(params.serverId)
    }

    data class Params(
        val serverId: Int
    ) : UseCase.Params()
}
