/*
 * Hands a task to the background service queue: the task is logged, TRACK_EVENT tasks also bump
 * the idling counter, and the task travels as a serialized intent extra to
 * UseCaseQueueJobIntentService.
 */
package com.dynatrace.android.sessionreplay.core.executor

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.EspressoIdlingResource
import com.dynatrace.android.sessionreplay.core.executor.services.UseCaseQueueJobIntentService
import com.dynatrace.android.sessionreplay.core.executor.services.UseCaseQueueJobIntentService.Companion.JOB_ID
import com.dynatrace.android.sessionreplay.core.executor.services.UseCaseQueueJobIntentService.Companion.TASK
import java.io.Serializable

internal class TaskManagerImpl : TaskManager {

    override fun enqueueTask(appContext: Context, task: Task) {
        DTLogger.info("Enqueueing task: $task")
        // Only TRACK_EVENT increments here; the service passes the same TRACK_EVENT check to
        // notifyTaskFinished after running the task.
        if (task.type === TaskType.TRACK_EVENT) {
            EspressoIdlingResource.increment()
        }
        val serviceIntent = Intent(appContext, UseCaseQueueJobIntentService::class.java)
        // Task must implement Serializable or this cast throws ClassCastException.
        serviceIntent.putExtra(TASK, task as Serializable)
        JobIntentService.enqueueWork(
            appContext,
            UseCaseQueueJobIntentService::class.java, JOB_ID, serviceIntent
        )
    }
}
