package com.dynatrace.android.api

import android.view.View

import com.dynatrace.android.sessionreplay.core.manager.SessionReplayManager

/**
 * Stateless facade: every call forwards straight to SessionReplayManager, so settings take effect
 * there and not in this object.
 */
object DynatraceSessionReplay {

    /**
     * Configures the Session Replay module with specific settings.
     *
     * Applies the masking configuration and the data transmission mode
     * of the given configuration.
     *
     * @param configuration The [Configuration] object containing the desired settings for Session Replay.
     */
    @JvmStatic
    fun setConfiguration(configuration: Configuration) {
        // Masking is applied before the transmission mode; each setter passes the internal value
        // wrapped by the public type, so core types never appear in the public API.
        SessionReplayManager.setMaskingConfiguration(configuration.maskingConfiguration.levelConfig)
        SessionReplayManager.setTransmissionMode(configuration.dataTransmissionMode.mode)
    }

    /**
     * Tracks a custom event with the given name.
     *
     * No additional information is included beyond the provided event name.
     *
     * @param name The [String] name of the custom event to be tracked.
     */
    @JvmStatic
    fun trackCustomEvent(name: String) {
        // Passing a null view means no screenshot is taken for this event.
        SessionReplayManager.trackCustomEvent(name = name, view = null)
    }

    /**
     * Tracks a custom event with the specified name and screenshot depending on the current masking level.
     *
     * @param name The [String] name of the custom event to be tracked.
     * @param view The [View] from which screenshot is taken.
     */
    @JvmStatic
    fun trackCustomEvent(name: String, view: View?) {
        // A null view here behaves like the name-only overload; with a view, the screenshot
        // follows the masking level in effect when the event is tracked.
        SessionReplayManager.trackCustomEvent(name = name, view = view)
    }
}
