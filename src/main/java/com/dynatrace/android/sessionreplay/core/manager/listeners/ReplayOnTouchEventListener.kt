/*
 * Passes each window touch motion event straight to TrackingManager as a window event, with no
 * filtering or conversion.
 */
package com.dynatrace.android.sessionreplay.core.manager.listeners

import android.view.MotionEvent
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import com.dynatrace.android.window.OnTouchEventListener

class ReplayOnTouchEventListener : OnTouchEventListener {
    override fun onTouchEvent(motionEvent: MotionEvent) {
        TrackingManager.trackWindowEvent(motionEvent)
    }
}
