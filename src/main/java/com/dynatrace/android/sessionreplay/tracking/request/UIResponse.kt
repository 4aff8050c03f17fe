/*
 * Result of a UI capture: the view metadata and bitmap obtained, plus an Error when a requested
 * part could not be produced.
 */
package com.dynatrace.android.sessionreplay.tracking.request

import android.graphics.Bitmap
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata

data class UIResponse(
    val viewMetadata: ViewMetadata? = null,
    val bitmap: Bitmap? = null,
    val error: Error? = null
) {
    /**
     * Each constant carries a readable message in errorMsg.
     */
    enum class Error(val errorMsg: String) {
        NO_VIEW_METADATA("There is no current view metadata and it was requested"),
        NO_BITMAP("Cannot get screenshot and it was requested")
    }
}
