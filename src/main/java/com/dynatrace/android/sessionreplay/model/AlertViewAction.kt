/*
 * Numeric codes for an alert appearing or disappearing, carried in value.
 */
package com.dynatrace.android.sessionreplay.model

enum class AlertViewAction(val value: Int) {
    APPEAR(0),
    DISAPPEAR(1),
}
