/*
 * Frees storage step by step until an image of the requested size fits. It returns true as soon as
 * a step frees enough, and false when the current session is missing or had to be stopped. start
 * first sorts every stored session into the current one and two non-crashed groups. It then runs
 * the purge, clean and stop steps, rechecking fit through CheckImageCanFitUseCase between them.
 * Crashed sessions other than the current one are never cleaned here.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.model.doOperationOnSuccess
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.manager.SessionStopper
import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeScreenshotsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetAllSessionsUseCase
import com.dynatrace.android.sessionreplay.model.Session

/**
 * Frees up storage in this order:
 * purge screenshots
 * clean not sent and not crashed sessions
 * if the current session was not sent, stop and clean it
 * otherwise clean sent and not crashed sessions and, if there is still not enough space, stop the current session
 *  */
class FreeUpSpaceUseCase(
    private val getAllSessionsUseCase: GetAllSessionsUseCase,
    private val cleanSessionUseCase: CleanSessionUseCase,
    private val sessionStopper: SessionStopper,
    private val checkImageCanFitUseCase: CheckImageCanFitUseCase,
    private val purgeScreenshotsUseCase: PurgeScreenshotsUseCase
) : UseCase<FreeUpSpaceUseCase.Params, Boolean> {

    override fun start(params: Params): Boolean {
        val sessionsData = getSessionsData(params.visitId)

        // Without the caller's own session nothing is purged, cleaned or stopped, and the request
        // simply fails.
        val currentSession = sessionsData.current ?: run {
            DTLogger.error("Free up space -> must be triggered by current session")
            return false
        }

        DTLogger.warning("Free up space -> purge screenshots")
        purgeScreenshotsUseCase.start()
            .doOperationOnSuccess {
                // Returns early only when the purge's success value reaches fileSize: for example,
                // 5000 against a 4000 request returns true, while 3000 falls through to cleaning
                // sessions.
                if (it >= params.fileSize) {
                    return true
                }
            }

        // clean sessions and probe result after any failed task
        cleanSessions(sessionsData.noSentNoCrashed)
        if (checkImageCanFitUseCase.start(params.fileSize)) {
            return true
        }

        // A current session with nothing sent is stopped and deleted outright, and false is
        // returned without rechecking, so the image is not stored even if space is now enough.
        if (!currentSession.isPartiallySent) {
            DTLogger.warning("Free up space -> clean current not sent session")
            sessionStopper.run(serverDidCloseSession = false)
            cleanSessionUseCase.start(currentSession.visitId)
            return false
        }

        // Sessions that have sent data are cleaned only once the current session is known to be
        // partially sent.
        cleanSessions(sessionsData.sentNoCrashed)
        if (checkImageCanFitUseCase.start(params.fileSize)) {
            return true
        }

        DTLogger.warning("Free up space -> stop current sent session")
        // Last resort: the current session is stopped but its stored data is kept.
        sessionStopper.run(serverDidCloseSession = false)
        return false
    }

    private fun cleanSessions(sessions: List<Session>) {
        DTLogger.warning("Free up space -> clean sessions: $sessions")
        sessions.forEach { cleanSessionUseCase.start(it.visitId) }
    }

    private fun getSessionsData(currentVisitId: String): SessionsData {
        var current: Session? = null
        val sentNoCrashed = mutableListOf<Session>()
        val noSentNoCrashed = mutableListOf<Session>()

        getAllSessionsUseCase.start().forEach { session ->
            when {
                // The current session is matched by visitId alone, so it is captured even if it
                // crashed.
                session.visitId == currentVisitId -> {
                    current = session
                    return@forEach
                }

                session.isPartiallySent && !session.didCrash -> sentNoCrashed += session

                // Reached only by sessions that are neither partially sent nor crashed; a sent
                // session that crashed matches no branch and is left out of both lists.
                !session.didCrash -> noSentNoCrashed += session
            }
        }

        return SessionsData(
            current = current,
            sentNoCrashed = sentNoCrashed,
            noSentNoCrashed = noSentNoCrashed
        )
    }

    private data class SessionsData(
        val current: Session?,
        val sentNoCrashed: List<Session>,
        val noSentNoCrashed: List<Session>
    )

    data class Params(
        val visitId: String,
        val fileSize: Long
    ) : UseCase.Params()
}
