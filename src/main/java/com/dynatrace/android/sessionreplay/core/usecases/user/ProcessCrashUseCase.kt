/*
 * Handles a session loaded by visit id after a crash. If the session must report the crash, it is
 * turned into sync jobs and flagged as crashed; otherwise it is cleaned. Processing purges first
 * for trim crashes and then reads the visit's events once. It then creates sync jobs, logs the
 * screenshot count, refreshes the end time, deletes that same event list and finally marks the
 * session crashed. A failed session lookup leaves everything untouched.
 */
package com.dynatrace.android.sessionreplay.core.usecases.user

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.DeleteEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.purge.PurgeSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.CleanSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.LogSessionScreenshotCountUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.RefreshSessionEndTimeUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SetSessionCrashedUseCase
import com.dynatrace.android.sessionreplay.core.usecases.syncjob.CreateSyncJobsUseCase
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

class ProcessCrashUseCase(
    private val purgeSessionUseCase: PurgeSessionUseCase,
    private val createSyncJobsUseCase: CreateSyncJobsUseCase,
    private val getSessionUseCase: GetSessionUseCase,
    private val cleanSessionUseCase: CleanSessionUseCase,
    private val deleteEventsUseCase: DeleteEventsUseCase,
    private val setSessionCrashedUseCase: SetSessionCrashedUseCase,
    private val refreshSessionEndTimeUseCase: RefreshSessionEndTimeUseCase,
    private val getAllEventsByVisitIdUseCase: GetAllEventsByVisitIdUseCase,
    private val logSessionScreenshotCountUseCase: LogSessionScreenshotCountUseCase
) : UseCase<String, Unit> {

    override fun start(visitId: String) {
        val result = getSessionUseCase.start(visitId)
        if (result is Result.Success) {
            val session = result.data
            if (session.hasToReportCrash()) {
                processCrash(session)
            }
            else {
                cleanSessionUseCase.start(visitId)
            }
        }
    }

    private fun processCrash(session: Session) {
        val visitId = session.visitId

        // if trim is a crash, purge the session first
        if (session.isTrimCrash()) {
            purgeSessionUseCase.start(visitId)
        }

        // This one snapshot is reused for the count log and the final deletion, so events stored
        // after this read are not deleted here.
        val events = getAllEventsByVisitIdUseCase.start(visitId)
        // create syncjobs from the remaining events
        var screenshotJobCount = 0
        // A failed job creation does not stop processing. The logged count then stays 0, and the
        // events are still deleted and the session still marked crashed.
        val result = createSyncJobsUseCase.start(session.visitId)
        if (result is Result.Success) {
            screenshotJobCount = result.data.screenshotJobCount
        }
        logSessionScreenshotCountUseCase.start(LogSessionScreenshotCountUseCase.Params(
            visitId = visitId,
            events = events,
            screenshotJobCount = screenshotJobCount
        ))

        // set end time
        refreshSessionEndTimeUseCase.start(session)
        // now delete events, as we created syncjobs from them
        deleteEventsUseCase.start(ArrayList(events))
        // now set session as crashed
        setSessionCrashedUseCase.start(session.visitId)
    }
}
