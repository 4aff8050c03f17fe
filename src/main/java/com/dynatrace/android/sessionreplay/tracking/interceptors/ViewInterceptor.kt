package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.view.View

/**
 * Interceptor of a [View]
 */
interface ViewInterceptor<T: View> {
    /**
     * Called once for each view of type T that the tracker reaches.
     */
    fun interceptView(view: T)
}
