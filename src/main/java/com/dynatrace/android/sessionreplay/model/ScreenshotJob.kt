/*
 * Serializable link from a screenshot id to its visit, visitor and time, and its own id defaults
 * to a random UUID.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable
import java.util.Date
import java.util.UUID

data class ScreenshotJob(
    val visitId: String,
    val visitorId: String,
    val screenshotId: String,
    val time: Date,
    val id: String = UUID.randomUUID().toString()
) : Serializable
