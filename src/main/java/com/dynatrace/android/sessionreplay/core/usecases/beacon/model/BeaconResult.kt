/*
 * Lists three beacon outcomes: network error, stop error and success.
 */
package com.dynatrace.android.sessionreplay.core.usecases.beacon.model

enum class BeaconResult {
    NETWORK_ERROR,
    STOP_ERROR,
    SUCCESS,
}
