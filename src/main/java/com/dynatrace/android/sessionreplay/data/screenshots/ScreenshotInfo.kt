/*
 * Pairs a screenshot's hash-based id with its size in bytes.
 */
package com.dynatrace.android.sessionreplay.data.screenshots

data class ScreenshotInfo(
    val id: String,
    val size: Long
)
