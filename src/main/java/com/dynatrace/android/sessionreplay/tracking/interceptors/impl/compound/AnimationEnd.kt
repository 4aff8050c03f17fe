package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

/**
 * Told when a compound button's drawable animation has finished.
 */
interface AnimationEnd {
    /**
     * Fires after the drawable animation has finished, not when it starts.
     */
    fun onAnimationEnd()
}
