package com.dynatrace.android.internal.api.nestedscrollview.callback

import androidx.core.widget.NestedScrollView
import com.dynatrace.android.internal.api.nestedscrollview.interceptor.NestedScrollInterceptor
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import kotlin.jvm.JvmStatic

/**
 * Entry point for wrapping NestedScrollView scroll listeners; one shared interceptor serves every
 * view, and each wrapped listener keeps its own accumulated distance.
 */
object NestedScrollViewCallback {
    private val scrollInterceptor = NestedScrollInterceptor { view, x, y ->
        TrackingManager.trackScroll(view, x, y)
    }

    /**
     * Intercepts the scroll calls set with setOnScrollChangeListener().
     * It wraps the listener in a SessionReplay listener that accumulates the scroll distance
     * and tracks it (calling TrackingManager.trackScroll(view, dx, dy)) once the scroll events
     * have settled.
     * The original listener, if any, keeps receiving onScrollChange calls.
     * @param listener original listener implements NestedScrollView.OnScrollChangeListener
     */
    @JvmStatic
    fun wrapOnScrollChangeListener(
        listener: NestedScrollView.OnScrollChangeListener?,
    ): NestedScrollView.OnScrollChangeListener {
        // A listener that is already a wrapper comes back unchanged, so wrapping twice never
        // double counts a scroll.
        return scrollInterceptor.intercept(listener)
    }
}
