package com.dynatrace.android.sessionreplay.tracking.helpers

/**
 * No-op hooks for Espresso idling resource tracking.
 */
object EspressoTrackingIdlingResource {
    /**
     * Both hooks do nothing.
     */
    fun increment() {
    }

    fun decrement() {
    }
}
