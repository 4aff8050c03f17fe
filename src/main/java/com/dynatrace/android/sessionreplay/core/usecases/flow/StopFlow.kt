/*
 * Clears stored data on stop according to the given clean config, either for the current visit
 * only or for everything.
 */
package com.dynatrace.android.sessionreplay.core.usecases.flow

import com.dynatrace.android.sessionreplay.core.manager.StopCleanConfig
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanAllDataUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanSessionUseCase
import java.io.Serializable

class StopFlow(
    private val cleanAllDataUseCase: CleanAllDataUseCase,
    private val cleanSessionUseCase: CleanSessionUseCase,
) : UseCase<StopFlow.Params, Unit> {
    /**
     * Serializable so the config and optional visit id can be stored or passed as a single value.
     */
    data class Params(
        val cleanConfig: StopCleanConfig,
        val currentVisitId: String?,
    ) : Serializable

    override fun start(params: Params) {
        when (params.cleanConfig) {
            // CURRENT with a null visit id clears nothing.
            StopCleanConfig.CURRENT ->
                params.currentVisitId?.let {
                    cleanSessionUseCase.start(it)
                }
            // ALL ignores the visit id; any other config value falls to the else branch and clears
            // nothing.
            StopCleanConfig.ALL -> cleanAllDataUseCase.start()
            else -> Unit
        }
    }
}
