/*
 * Callbacks for the app moving to foreground or background, each timestamped.
 */
package com.dynatrace.android.sessionreplay.tracking.observer

import java.util.Date

interface LifecycleObserver {
    fun onForeground(time: Date)
    fun onBackground(time: Date)
}
