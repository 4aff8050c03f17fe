package com.dynatrace.android.sessionreplay.tracking.observer

import android.graphics.Bitmap
import com.dynatrace.android.sessionreplay.tracking.model.FragmentMetadata
import com.dynatrace.android.sessionreplay.tracking.model.KeyboardMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ResolutionMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import java.util.Date

/**
 * Screen callbacks; display, resolution and keyboard changes take the bitmap as the first
 * argument after the metadata (null when no screenshot was taken), the others default it to null.
 */
interface ScreenObserver {
    fun onDisplay(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?)
    fun onResolutionChange(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, resolutionMetadata: ResolutionMetadata, bitmap: Bitmap?)
    fun onKeyboardChange(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, keyboardMetadata: KeyboardMetadata, bitmap: Bitmap?)
    /**
     * Dialog, drawer and fragment events may be reported without a screenshot, so implementations
     * must accept a null bitmap.
     */
    fun onDialogShown(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
    fun onDialogHidden(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
    fun onNavigationDrawerOpened(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
    fun onNavigationDrawerClosed(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
    fun onFragmentShown(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, fragmentMetadata: FragmentMetadata, bitmap: Bitmap? = null)
}
