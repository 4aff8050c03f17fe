/*
 * Records an event for a visit. It looks up the session, moves the event's screenshot out of
 * temporary storage if there is one, and then saves the event under the session's visit id. If the
 * session lookup fails, nothing is moved or saved and the failure is dropped silently. When the
 * screenshot move fails, the Event object is changed in place, so any other holder of that
 * instance also sees its screenshot fields cleared.
 */
package com.dynatrace.android.sessionreplay.core.usecases.event

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoResult
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.MoveScreenshotFromTmpUseCase
import com.dynatrace.android.sessionreplay.core.usecases.session.GetSessionUseCase
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.Session

class TrackEventUseCase(
    private val saveEventUseCase: SaveEventUseCase,
    private val getSessionUseCase: GetSessionUseCase,
    private val moveScreenshotFromTmpUseCase: MoveScreenshotFromTmpUseCase
) : UseCaseNoResult<TrackEventUseCase.Params> {

    override fun start(params: Params) {
        when (val getSession = getSessionUseCase.start(params.visitId)) {
            is Result.Error -> {}
            is Result.Success -> trackEventForSession(params, getSession.data)
        }
    }

    private fun trackEventForSession(
        params: Params,
        session: Session
    ) {
        // Events with no screenshotId skip the move entirely and are saved as they are.
        params.event.screenshotId?.let { screenshotId ->
            when (val result = moveScreenshotFromTmpUseCase.start(
                MoveScreenshotFromTmpUseCase.Params(
                    session.visitId,
                    screenshotId
                )
            )) {
                // the screenshot could not be moved, so the event no longer references it
                is Result.Error -> {
                    params.event.screenshotId = null
                    // The size is reset together with the id, so the saved event carries no size
                    // for a screenshot it no longer has.
                    params.event.screenshotSize = 0
                }

                is Result.Success -> {}
            }
        }

        // The save runs after the move step, so the stored event reflects any cleared screenshot
        // fields. Its Result is ignored here because SaveEventUseCase already logs failures.
        saveEventUseCase.start(
            SaveEventUseCase.SaveEventParams(
                params.event,
                session.visitId
            )
        )
    }

    /**
     * The visit id here is only used for the session lookup; the later move and save use the visit
     * id of the session that was found.
     */
    data class Params(val visitId: String, val event: Event) : UseCase.Params()
}
