package com.dynatrace.android.sessionreplay.core.manager

import android.view.Window
import com.dynatrace.android.sessionreplay.core.manager.listeners.ReplayOnKeyEventListener
import com.dynatrace.android.sessionreplay.core.manager.listeners.ReplayOnTouchEventListener
import com.dynatrace.android.window.OnKeyEventListener
import com.dynatrace.android.window.OnTouchEventListener
import com.dynatrace.android.window.WindowListenerFactory

/**
 * Gives the agent the listeners that pass window key and touch events on to tracking.
 */
class SessionReplayWindowListenerFactory : WindowListenerFactory {
    /**
     * Each call returns a new listener, so windows share no listener state.
     */
    override fun generateOnKeyEventListener(): OnKeyEventListener = ReplayOnKeyEventListener()

    /**
     * The window is not used; every window gets the same kind of listener.
     */
    override fun generateOnTouchEventListener(window: Window): OnTouchEventListener = ReplayOnTouchEventListener()
}
