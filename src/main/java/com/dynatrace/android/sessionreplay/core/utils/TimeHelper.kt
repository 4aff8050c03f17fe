/*
 * Compares a timestamp with timeProvider.now(); a time equal to now is neither past nor future.
 */
package com.dynatrace.android.sessionreplay.core.utils

class TimeHelper(private val timeProvider: TimeProvider) {

    fun isPast(time: Long) = timeProvider.now() > time

    fun isFuture(time: Long) = time > timeProvider.now()
}
