/*
 * A suspending coroutine body that wraps a non-null Bitmap in a new BitmapWrapper and ignores the
 * scope it receives.
 */
package com.dynatrace.android.sessionreplay.core.observer

import android.graphics.Bitmap
import com.dynatrace.android.sessionreplay.core.utils.BitmapWrapper
import kotlinx.coroutines.CoroutineScope

internal class EventsObserverWrapBitmapClosure2x1(
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> BitmapWrapper {
    override suspend fun invoke(scope: CoroutineScope): BitmapWrapper =
        BitmapWrapper(bitmap)
}
