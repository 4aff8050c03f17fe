/*
 * The sealed error type for beacon serialization failures, with one fixed case.
 */
package com.dynatrace.android.sessionreplay.model

sealed class BeaconSerializationError {
    object BeaconSerialization : BeaconSerializationError() {
        override fun toString(): String {
            return "BeaconSerializationError.BeaconSerialization"
        }
    }
}
