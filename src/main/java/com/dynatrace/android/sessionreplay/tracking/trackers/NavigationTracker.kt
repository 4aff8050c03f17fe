/*
 * Forwards system back, home and recents navigation to a navigation observer, stamped with the
 * current time. Events are dropped when no observer exists or UIState has no current view.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.NavigationObserver

import java.util.Date

class NavigationTracker(
    private val navigationObserver: NavigationObserver?,
    private val uiState: UIState
) {
    fun trackNavigationEvent(navigationType: NavigationType) {
        if (navigationObserver == null) return
        uiState.currentView ?: return

        val clockDate = Date()
        // The when covers every NavigationType constant, so a new constant needs a branch here.
        when (navigationType) {
            NavigationType.BACK -> navigationObserver.onBackNavigation(clockDate)
            NavigationType.HOME -> navigationObserver.onHomeNavigation(clockDate)
            NavigationType.RECENTS -> navigationObserver.onRecentsNavigation(clockDate)
        }
    }

    enum class NavigationType {
        BACK,
        HOME,
        RECENTS
    }
}
