/*
 * Contract for running one Task; it may throw JSONException.
 */
package com.dynatrace.android.sessionreplay.core.executor

import org.json.JSONException

interface TaskExecutor {

    @Throws(JSONException::class)
    fun execute(task: Task)
}
