/*
 * Collects the set of screenshot ids still referenced, either by stored events or by screenshot
 * jobs. Both sources feed one HashSet, so an id used by an event and a job appears once. A failure
 * from either source turns the whole result into an Error carrying Unit, and any ids already
 * gathered are dropped.
 */
package com.dynatrace.android.sessionreplay.core.usecases.screenshot

import com.dynatrace.android.sessionreplay.core.usecases.UseCaseNoParams
import com.dynatrace.android.sessionreplay.core.usecases.event.GetAllEventsUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshotjob.GetAllScreenshotJobsUseCase
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.doOperationOnSuccessOrError

class GetAllActiveScreenshotIdsUseCase(
    private val getAllEventsUseCase: GetAllEventsUseCase,
    private val getAllScreenshotJobsUseCase: GetAllScreenshotJobsUseCase,
) : UseCaseNoParams<Result<Set<String>, Unit>> {

    /**
     * The return statements inside the lambdas exit start itself, which Kotlin permits only
     * because doOperationOnSuccessOrError is inline; events are read first, so a failing event
     * read skips the job query entirely.
     */
    override fun start(): Result<Set<String>, Unit> {
        // This is the shared accumulator: event ids are added first, then job ids, and the same
        // set instance is returned as the success data.
        val screenshotsIds = HashSet<String>()

        // get all screenshots id used by events
        getAllEventsUseCase.start()
            .doOperationOnSuccessOrError(
                onSuccess = {
                    screenshotsIds.addAll(
                        // retrieve ids
                        elements = it.getScreenshotsIds(),
                    )
                },
                onError = {
                    return Result.Error(
                        error = Unit,
                    )
                },
            )

        // get all screenshots id used by screenshot jobs
        return getAllScreenshotJobsUseCase.start()
            .doOperationOnSuccessOrError(
                onSuccess = { result ->
                    result.forEach { job ->
                        screenshotsIds.add(element = job.screenshotId)
                    }

                    return Result.Success(
                        data = screenshotsIds,
                    )
                },
                onError = {
                    return Result.Error(
                        error = Unit,
                    )
                },
            )
    }

    // return the screenshot ids contained in events
    private fun List<Event>.getScreenshotsIds(): Collection<String> = HashSet<String>().apply {
        // add only non null, non blank screenshot ids
        this@getScreenshotsIds.forEach { event -> event.screenshotId?.takeIf { it.isNotBlank() }?.let { this.add(element = it) } }
    }
}
