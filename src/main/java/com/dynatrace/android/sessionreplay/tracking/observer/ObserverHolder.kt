package com.dynatrace.android.sessionreplay.tracking.observer

/**
 * The observer is a var so holders can swap or clear the target while keeping one shared holder
 * reference; it is null while nothing is recording.
 */
class ObserverHolder(var observer: TrackingObserver?)
