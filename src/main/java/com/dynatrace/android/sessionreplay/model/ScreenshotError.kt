/*
 * Reasons a screenshot lookup fails: an IOError wrapping the Throwable, or the single NotFound
 * object, and both print with a ScreenshotError prefix.
 */
package com.dynatrace.android.sessionreplay.model

sealed class ScreenshotError {

    data class IOError(val throwable: Throwable) : ScreenshotError() {
        override fun toString(): String {
            return "ScreenshotError.IOError(throwable=$throwable)"
        }
    }

    object NotFound : ScreenshotError() {
        override fun toString(): String {
            return "ScreenshotError.NotFound"
        }
    }
}
