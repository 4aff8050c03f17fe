/*
 * Wraps a NestedScrollView scroll listener so that scroll deltas add up and are passed, through a
 * debouncer with a 100 ms delay, to the tracking handler given at construction. The original
 * listener still receives every scroll call. `intercept` returns a listener that is already
 * wrapped as it is.
 */
package com.dynatrace.android.internal.api.nestedscrollview.interceptor

import android.view.View
import androidx.core.widget.NestedScrollView
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.utils.Debouncer

class NestedScrollInterceptor(
    private val trackingHandler: (view: View, dx: Int, dy: Int) -> Unit,
) {
    fun intercept(listener: NestedScrollView.OnScrollChangeListener?): NestedScrollView.OnScrollChangeListener =
        if (listener !is NestedScrollViewScrollListener) {
            DTLogger.tracking("Intercepting NestedScrollView scroll with listener: $listener")
            NestedScrollViewScrollListener(listener)
        } else {
            listener
        }

    companion object {
        private const val DELAY_MS = 100L
    }

    inner class NestedScrollViewScrollListener(private val originalListener: NestedScrollView.OnScrollChangeListener?) :
        NestedScrollView.OnScrollChangeListener {
        private val debouncer = Debouncer()
        var dx = 0
        var dy = 0

        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            // Deltas add up across calls until the debounced block resets them; e.g. Y moving
            // 100→120 and then 120→150 gives dy 50.
            dx += scrollX - oldScrollX
            dy += scrollY - oldScrollY

            debouncer.debounce(DELAY_MS) {
                this@NestedScrollInterceptor.trackingHandler(v, dx, dy)
                dx = 0
                dy = 0
            }

            originalListener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
}
