/*
 * Offers a debug overlay entry point that takes a view and an optional bitmap; its body does no
 * work.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Bitmap
import android.view.View

object DebugOverlay {
    fun showDebugOverlay(
        view: View,
        bitmap: Bitmap?,
    ) {
    }
}
