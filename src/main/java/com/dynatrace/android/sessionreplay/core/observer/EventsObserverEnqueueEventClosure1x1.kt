/*
 * Attaches a screenshot to an event, if there is one, and then queues the event for tracking,
 * running as a suspending coroutine body. It wraps the bitmap through the observer and saves the
 * image under an id from getScreenshotId. On success it copies the size and id into the event; on
 * error it logs and queues a log task. Both return paths queue the event and decrement
 * EspressoIdlingResource.
 */
package com.dynatrace.android.sessionreplay.core.observer

import android.content.Context
import android.graphics.Bitmap
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.EspressoIdlingResource
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.Result
import kotlinx.coroutines.CoroutineScope

internal class EventsObserverEnqueueEventClosure1x1(
    private val observer: EventsObserver,
    private val bitmap: Bitmap?,
    private val event: Event,
    private val context: Context,
    private val visitId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // wrapBitmap is an extension declared inside EventsObserver, so it can only be called from
        // within the observer's scope.
        val result = with(observer) { bitmap.wrapBitmap() }

        // With no wrapped image, the event is tracked with no screenshot fields, and the idling
        // counter is still decremented before the early return.
        if (result == null) {
            observer.enqueueTrackEventTask(context, visitId, event)
            EspressoIdlingResource.decrement()
            return
        }

        val bitmapId =
            observer.getScreenshotId(result.byteArray)
        when (val res = observer.persistImage(bitmapId, result)) {
            is Result.Success -> {
                // These fields travel with the event into the track-event task that is queued
                // below.
                event.screenshotSize = res.data.size
                event.screenshotId = res.data.id
            }
            is Result.Error -> {
                val message = "Error trying to persist screenshot to tmp for ${event.type} event: ${res.error}"
                DTLogger.error(message)
                observer.enqueueLogTask(
                    context,
                    Log(visitId, message)
                )
            }
        }
        // the event is still enqueued when the screenshot could not be persisted, then without screenshotId
        observer.enqueueTrackEventTask(context, visitId, event)
        EspressoIdlingResource.decrement()
    }
}
