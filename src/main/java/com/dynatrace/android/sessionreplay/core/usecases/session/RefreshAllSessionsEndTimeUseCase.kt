/*
 * Loads all sessions and applies the single-session end-time refresh to each one in list order.
 * When loading fails, the list is empty and nothing is refreshed.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult

class RefreshAllSessionsEndTimeUseCase(
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val refreshSessionEndTimeUseCase: RefreshSessionEndTimeUseCase,
) : UseCaseNoParamsNorResult {

    override fun start() {
        getAllSessionsUseCase.start().forEach { session ->
            refreshSessionEndTimeUseCase.start(session)
        }
    }
}
