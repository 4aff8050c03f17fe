/*
 * Turns activity lifecycle callbacks into app foreground and background events. A set of activity
 * identity pairs tracks started activities: the first pair added to an empty set reports
 * foreground, and emptying the set reports background. The changingConfiguration flag, captured on
 * stop, keeps a configuration restart from producing a background and foreground pair. Both events
 * also require a current view in UIState.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.app.Activity

import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.ObserverHolder
import com.dynatrace.android.sessionreplay.tracking.utils.ActivityIdentity

import java.util.Date
import java.util.HashSet

class LifecycleTracker(
    private val observerHolder: ObserverHolder,
    private val uiState: UIState,
    private val activityIdentity: ActivityIdentity = com.dynatrace.android.sessionreplay.tracking.utils.ActivityIdentity
) {
    /**
     * A set, so adding a pair that is already present, as onActivityPaused may do, leaves the size
     * unchanged.
     */
    private val appActivities = HashSet<Pair<String, Int>>()
    private var changingConfiguration = false

    fun onActivityStarted(activity: Activity) {
        val sizeBefore = appActivities.size
        appActivities.add(activityIdentity.activityInfoPair(activity))

        // The first newly started activity (not caused by a configuration change) brings the app to the foreground
        if (sizeBefore != appActivities.size && appActivities.size == 1 && !changingConfiguration && uiState.currentView != null) {
            observerHolder.observer?.onForeground(Date())
        }
    }

    fun onActivityPaused(activity: Activity) {
        appActivities.add(activityIdentity.activityInfoPair(activity))
    }

    fun onActivityStopped(activity: Activity) {
        // Kept until the next stop, so the following onActivityStarted also sees this value.
        changingConfiguration = activity.isChangingConfigurations

        appActivities.remove(activityIdentity.activityInfoPair(activity))

        if (appActivities.size == 0 && !changingConfiguration && uiState.currentView != null) {
            observerHolder.observer?.onBackground(Date())
        }
    }
}
