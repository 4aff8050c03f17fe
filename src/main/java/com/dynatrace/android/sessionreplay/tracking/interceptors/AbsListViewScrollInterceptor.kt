/*
 * Contract for hooking a list view's scroll listener, given its original listener if any and a
 * force flag.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.widget.AbsListView

/**
 * Interceptor of the [AbsListView.OnScrollListener]
 */
interface AbsListViewScrollInterceptor {
    fun interceptListView(
        view: AbsListView,
        originalListener: AbsListView.OnScrollListener? = null,
        force: Boolean = false
    )
}
