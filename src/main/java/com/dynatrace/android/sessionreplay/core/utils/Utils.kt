package com.dynatrace.android.sessionreplay.core.utils

import android.graphics.Bitmap
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import com.dynatrace.android.sessionreplay.tracking.request.UIRequest

fun currentTime(): Long = System.currentTimeMillis()

/**
 * Turns a when statement into an expression, so the compiler requires every branch.
 */
val <T> T.exhaustive: T
    get() = this

/**
 * Example: 64 gives 65,536. This is Int math, so inputs from 2,097,152 up overflow.
 */
fun kilobytesToBytes(kilobytes: Int): Int = kilobytes * 1024

/**
 * Multiplies as Long, so large minute counts do not overflow. Example: 5 gives 300,000.
 */
fun minutesToMillis(minutes: Int): Long = minutes * 60_000L

/**
 * Logs the error and stores it with the session's logs, so it is sent with the session.
 */
fun logError(saveLogUseCase: SaveLogUseCase, visitId: String, message: String) {
    DTLogger.error(message)
    saveLogUseCase.start(SaveLogUseCase.Params(Log(visitId, message)))
}

/**
 * The extension has the same JVM signature as the top-level logError, so it needs its own JVM name
 * to avoid a clash.
 */
@JvmName("logErrorTo")
fun SaveLogUseCase.logError(visitId: String, message: String) = logError(this, visitId, message)

/**
 * Asks tracking for the current view and a screenshot; nothing is called when there is no view.
 */
internal fun getTrackingEventInfo(onSuccess: (ViewMetadata, Bitmap?) -> Unit) {
    val response = TrackingManager.request(UIRequest())
    val viewMetadata = response?.viewMetadata
    if (viewMetadata == null) {
        DTLogger.warning("No tracking info: ${response?.error?.errorMsg}")
        return
    }
    onSuccess(viewMetadata, response.bitmap)
}
