/*
 * Forwards every key event from the window layer directly to TrackingManager, with no filtering,
 * so replay can track it.
 */
package com.dynatrace.android.sessionreplay.core.manager.listeners

import android.view.KeyEvent
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import com.dynatrace.android.window.OnKeyEventListener

class ReplayOnKeyEventListener : OnKeyEventListener {
    override fun onKeyEvent(keyEvent: KeyEvent) {
        TrackingManager.trackKeyEvent(keyEvent)
    }
}
