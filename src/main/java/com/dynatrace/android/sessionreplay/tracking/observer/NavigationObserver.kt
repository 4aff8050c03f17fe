/*
 * Callbacks for back, home and recents navigation, each carrying only its time.
 */
package com.dynatrace.android.sessionreplay.tracking.observer

import java.util.Date

interface NavigationObserver {
    fun onBackNavigation(time: Date)
    fun onHomeNavigation(time: Date)
    fun onRecentsNavigation(time: Date)
}
