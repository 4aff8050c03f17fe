package com.dynatrace.android.sessionreplay.core.utils

/**
 * Source of the current time in epoch milliseconds, replaceable where time must be controlled.
 */
interface TimeProvider {
    fun now(): Long
}

class SystemTimeProvider : TimeProvider {
    /**
     * This is wall-clock time, so it jumps when the device clock is changed.
     */
    override fun now(): Long = currentTime()
}
