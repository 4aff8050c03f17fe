/*
 * Deletes every stored session except the current one that has expired, is still recording, has a
 * crash state with no recorded crash, or is empty. Each such session is removed by passing its
 * visit id to CleanSessionUseCase.
 */
package com.dynatrace.android.sessionreplay.core.usecases.session

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.syncjob.CheckSessionEmptyUseCase
import com.dynatrace.android.sessionreplay.model.Session

class RemoveInvalidSessionsUseCase(
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val cleanSessionUseCase: CleanSessionUseCase,
    private val checkSessionExpiredUseCase: CheckSessionExpiredUseCase,
    private val checkSessionEmptyUseCase: CheckSessionEmptyUseCase
) : UseCaseNoResult<String?> {
    override fun start(currentSessionVisitId: String?) {
        getAllSessionsUseCase.start().forEach {
            if (it.visitId == currentSessionVisitId) {
                return@forEach
            }
            val sessionExpired = checkSessionExpiredUseCase.start(it)
            val sessionStateInvalid = isNonCurrentSessionStateInvalid(it)
            // checkSessionExpiredUseCase returns a nullable Boolean, so comparing with true treats
            // null as not expired.
            if (sessionExpired == true || sessionStateInvalid) {
                cleanSessionUseCase.start(it.visitId)
            }
        }
    }

    private fun isNonCurrentSessionStateInvalid(session: Session): Boolean {
        // A session marked as a crash or a trim crash whose didCrash flag is false is treated as
        // inconsistent.
        val crashStateInvalid = (session.isCrash() || session.isTrimCrash()) && !session.didCrash
        val sessionEmpty = checkSessionEmptyUseCase.start(session.visitId)
        // a non-current session left in the Recording state was not ended or cleaned correctly;
        // the current session is skipped before this check
        return session.isRecording() || crashStateInvalid || sessionEmpty
    }
}
