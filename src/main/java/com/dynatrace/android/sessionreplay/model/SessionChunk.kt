/*
 * Bundles part of a visit: its events, screenshot info and logs, their serialized JSON, start and
 * end times, and a mutable data version that defaults to 1.
 */
package com.dynatrace.android.sessionreplay.model

import java.io.Serializable
import java.util.Date

import org.json.JSONObject

data class SessionChunk(
    val visitorId: String,
    val visitId: String,
    val events: Set<Event>,
    val screenshots: Set<ScreenshotInfo>,
    val logs: Set<Log>,
    val serializedData: JSONObject,
    val startTime: Long,
    val endTime: Long,
    var dataVersion: Int = 1,
) : Serializable {
    /**
     * Because this is a data class, two entries with the same md5 and timestamp are equal and
     * merge in the screenshots set.
     */
    data class ScreenshotInfo(val md5: String,val timestamp: Date)
}
