/*
 * Holds a touch's duration together with its integer x and y coordinates.
 */
package com.dynatrace.android.sessionreplay.tracking.model

data class TouchMetadata(val duration: Long, val x: Int, val y: Int)
