package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.view.View

/**
 * Interceptor of the keyboard
 */
interface KeyboardInterceptor {
    /**
     * Receives both the root view and the decor view of the window where the keyboard appears.
     */
    fun intercept(rootView: View, decorView: View)
}
