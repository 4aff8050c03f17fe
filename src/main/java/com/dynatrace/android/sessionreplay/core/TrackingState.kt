package com.dynatrace.android.sessionreplay.core

/**
 * TrackingState keeps track of the underlying values for the visitor id storage.
 */

internal class TrackingState {

    /**
     * Null until a visit id is assigned.
     */
    var currentVisitId: String? = null
}
