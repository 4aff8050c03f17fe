/*
 * Holds a shared 1024 multiplier for kilo-unit size conversions.
 */
package com.dynatrace.android.sessionreplay.data.utils

internal object Constants {
    const val KILO_CONVERSION = 1024L
}
