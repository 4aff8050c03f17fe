/*
 * Starting a new session runs three steps in a fixed order: old sessions are processed, jobs are
 * synced, and only then is the new session saved.
 */
package com.dynatrace.android.sessionreplay.core.usecases.flow

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.ProcessOldSessionsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.SaveSessionUseCase
import com.dynatrace.android.sessionreplay.core.usecases.sync.SyncJobsUseCase
import com.dynatrace.android.sessionreplay.model.Session

class NewSessionFlow(
    private val processOldSessionsUseCase: ProcessOldSessionsUseCase,
    private val syncJobsUseCase: SyncJobsUseCase,
    private val saveSessionUseCase: SaveSessionUseCase,
) : UseCase<Session, Unit> {
    override fun start(session: Session) {
        processOldSessionsUseCase.start()
        syncJobsUseCase.start()
        // Because the save comes last, the new session is not yet stored while old-session
        // processing and job sync run.
        saveSessionUseCase.start(SaveSessionUseCase.SaveSessionParams(session))
    }
}
