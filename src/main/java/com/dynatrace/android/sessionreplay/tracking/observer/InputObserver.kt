package com.dynatrace.android.sessionreplay.tracking.observer

import android.graphics.Bitmap
import com.dynatrace.android.sessionreplay.tracking.model.InputEndMetadata
import com.dynatrace.android.sessionreplay.tracking.model.InputStartMetadata
import com.dynatrace.android.sessionreplay.tracking.model.KeystrokeMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import java.util.Date

/**
 * Input callbacks; onKeystroke and onInputEnd pass a bitmap (null when the input is masked), while
 * onInputStart takes none.
 */
interface InputObserver {
    fun onKeystroke(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, keystrokeMetadata: KeystrokeMetadata, bitmap: Bitmap?)
    fun onInputStart(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, inputStartMetadata: InputStartMetadata)
    fun onInputEnd(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, inputEndMetadata: InputEndMetadata, bitmap: Bitmap?)
}
