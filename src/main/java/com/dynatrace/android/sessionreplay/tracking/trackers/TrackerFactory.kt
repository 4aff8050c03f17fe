/*
 * Exposes one instance of each tracker behind a single interface, so callers can obtain any
 * tracker from one factory object. Implementations decide how and when each tracker is created.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

interface TrackerFactory {
    val resolutionTracker: ResolutionTracker
    val touchTracker: TouchTracker
    val scrollTracker: ScrollTracker
    val tableReloadTracker: TableReloadTracker
    val gestureTracker: GestureTracker
    val fragmentTracker: FragmentTracker
    val inputTracker: InputTracker
    val webviewTracker: WebviewTracker
    val keyboardTracker: KeyboardTracker
    val compoundButtonTracker: CompoundButtonTracker
    val displayViewTracker: DisplayViewTracker
    val navigationTracker: NavigationTracker
    val lifecycleTracker: LifecycleTracker
    val navigationDrawerTracker: NavigationDrawerTracker
    val dialogTracker: DialogTracker
    val requestTracker: RequestTracker
}
