package com.dynatrace.android.sessionreplay.tracking.model

/**
 * One point of a touch path; time is in epoch milliseconds.
 */
data class CheckpointMetadata(val time: Long, val x: Int, val y: Int)
