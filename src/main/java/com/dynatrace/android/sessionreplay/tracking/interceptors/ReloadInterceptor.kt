package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.view.View
import android.widget.Adapter

/**
 * Interceptor of an adapter reload on a view
 */
interface ReloadInterceptor<T : View> {
    /**
     * Called when the adapter's data is reloaded into the given view.
     */
    fun interceptTableReload(adapter: Adapter, view: T)
}
