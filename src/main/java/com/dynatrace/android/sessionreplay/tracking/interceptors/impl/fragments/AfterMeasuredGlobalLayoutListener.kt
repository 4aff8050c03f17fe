/*
 * Defers fragment tracking until a layout pass gives the view a nonzero measured size, then
 * unregisters itself and calls the interceptor once.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.fragments

import android.view.View
import android.view.ViewTreeObserver

internal class AfterMeasuredGlobalLayoutListener(
    internal val view: View,
    internal val interceptor: FragmentInterceptorImpl,
    private val fragment: Any
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // With false, trackFragment skips tracking rather than registering another listener if
            // the laid-out width or height is still zero.
            interceptor.trackFragment(fragment, withAfterMeasure = false)
        }
    }
}
