/*
 * A closed set of two singleton failures, one for reading self monitoring data and one for
 * deleting it; toString gives each a readable message.
 */
package com.dynatrace.android.sessionreplay.model

sealed class SelfMonitoringError {

    object NotFound : SelfMonitoringError() {
        override fun toString(): String = "Cannot retrieve self monitoring data"
    }

    object DeleteError : SelfMonitoringError() {
        override fun toString(): String = "Error removing self monitoring data"
    }
}
