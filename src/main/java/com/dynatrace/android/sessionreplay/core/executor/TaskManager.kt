/*
 * Interface for handing a Task over for queuing, together with the application Context.
 */
package com.dynatrace.android.sessionreplay.core.executor

import android.content.Context

internal interface TaskManager {

    fun enqueueTask(appContext: Context, task: Task)
}
