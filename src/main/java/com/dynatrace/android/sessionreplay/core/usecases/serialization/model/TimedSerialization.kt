/*
 * Holds a JSON object together with the start and end times that go with it.
 */
package com.dynatrace.android.sessionreplay.core.usecases.serialization.model

import org.json.JSONObject

internal class TimedSerialization(val startTime: Long, val endTime: Long, val json: JSONObject)
