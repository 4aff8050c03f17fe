package com.dynatrace.android.sessionreplay.tracking.observer

/**
 * The observer is a var so holders can swap the target while keeping one shared holder reference.
 */
class ObserverHolder(var observer: TrackingObserver)
