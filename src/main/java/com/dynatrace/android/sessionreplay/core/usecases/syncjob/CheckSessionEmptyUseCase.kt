/*
 * Reports whether a visit has nothing left to sync by summing its stored events, data jobs and
 * screenshot jobs. All three lookups run on every call, even when an earlier count is already
 * nonzero.
 */
package com.dynatrace.android.sessionreplay.core.usecases.syncjob

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.core.usecases.datajob.GetSessionDataJobsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsByVisitIdUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.GetSessionScreenshotJobsUseCase

class CheckSessionEmptyUseCase(
    private val getSessionEvents: GetAllEventsByVisitIdUseCase,
    private val getSessionDataJobsUseCase: GetSessionDataJobsUseCase,
    private val getSessionScreenshotJobsUseCase: GetSessionScreenshotJobsUseCase
): UseCase<String, Boolean> {
    override fun start(visitId: String): Boolean {
        val events = getSessionEvents.start(visitId).size
        val dataJobs = getSessionDataJobsUseCase.start(visitId).size
        val screenshotJobs = getSessionScreenshotJobsUseCase.start(visitId).size

        // True only when all three counts are zero. For example, 0 events, 0 data jobs and 1
        // screenshot job sum to 1, which gives false.
        return events + dataJobs + screenshotJobs == 0
    }
}
