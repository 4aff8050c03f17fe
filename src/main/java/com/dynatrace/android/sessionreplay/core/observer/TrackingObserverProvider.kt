/*
 * Holds a TrackingObserver that is assigned after construction; reading it before assignment
 * throws UninitializedPropertyAccessException.
 */
package com.dynatrace.android.sessionreplay.core.observer

import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver

class TrackingObserverProvider {
    lateinit var trackingObserver: TrackingObserver
}
