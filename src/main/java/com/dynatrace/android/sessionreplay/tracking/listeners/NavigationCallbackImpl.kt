/*
 * Forwards home and recents callbacks to the navigation tracker as HOME or RECENTS events, doing
 * nothing when the factory has no navigation tracker.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import com.dynatrace.android.sessionreplay.tracking.trackers.NavigationTracker
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory

internal open class NavigationCallbackImpl(private val trackerFactory: TrackerFactory) :
    NavigationCallback {

    override fun onHomeNavigation() {
        trackerFactory.navigationTracker?.trackNavigationEvent(NavigationTracker.NavigationType.HOME)
    }

    override fun onRecentsNavigation() {
        trackerFactory.navigationTracker?.trackNavigationEvent(NavigationTracker.NavigationType.RECENTS)
    }
}
