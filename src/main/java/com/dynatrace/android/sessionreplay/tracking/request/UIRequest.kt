/*
 * Options for a UI capture; by default a full screenshot and view metadata are requested.
 */
package com.dynatrace.android.sessionreplay.tracking.request

import android.view.View

data class UIRequest(
    val withFullScreenshot: Boolean = true,
    val withViewMetadata: Boolean = true,
    val withView: View? = null
)
