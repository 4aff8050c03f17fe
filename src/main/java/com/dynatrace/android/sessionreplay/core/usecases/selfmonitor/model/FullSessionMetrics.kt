/*
 * Carries one visit's session figures: length, estimated JSON size, and image count and weights.
 */
package com.dynatrace.android.sessionreplay.core.usecases.selfmonitor.model

data class FullSessionMetrics(
    val visitId: String,
    val sessionLength: Long,
    val estimatedJsonSize: Int,
    val totalImageWeight: Int,
    val numberOfImages: Int,
    val biggestImageWeight: Int,
    val smallestImageWeight: Int
)
