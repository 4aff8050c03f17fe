/*
 * Lets SessionStopHandler halt the running task on an emergency stop.
 */
package com.dynatrace.android.sessionreplay.core.executor.services

interface StoppableTask {
    fun stop()
}
