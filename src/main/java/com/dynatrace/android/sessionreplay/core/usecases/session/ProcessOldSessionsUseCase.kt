/*
 * Runs three passes over stored sessions in order. It refreshes every session's end time, removes
 * invalid sessions with a null parameter, then processes the remaining sessions into sync jobs and
 * event deletion.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParamsNorResult

class ProcessOldSessionsUseCase(
    private val refreshAllSessionsEndTimeUseCase: RefreshAllSessionsEndTimeUseCase,
    private val removeInvalidSessionsUseCase: RemoveInvalidSessionsUseCase,
    private val processAllSessionsUseCase: ProcessAllSessionsUseCase,
) : UseCaseNoParamsNorResult {

    override fun start() {
        refreshAllSessionsEndTimeUseCase.start()
        removeInvalidSessionsUseCase.start(null)
        processAllSessionsUseCase.start()
    }
}
