/*
 * Puts a delegate scroll listener on an AbsListView. The delegate forwards every callback to the
 * listener it wrapped and calls the tracking handler when scrolling comes to rest. An
 * InterceptionCache remembers which views already received a delegate. A later call with no
 * listener and no force leaves the existing delegate in place; a call with either installs a new
 * delegate that wraps the given listener.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.interceptors.AbsListViewScrollInterceptor
import com.dynatrace.android.sessionreplay.tracking.utils.InterceptionCache

internal class ListViewScrollInterceptor(
    private val trackingHandler : ListViewScrollHandler,
) : AbsListViewScrollInterceptor {
    private val intercepted = InterceptionCache<AbsListView, AbsListView.OnScrollListener>()

    override fun interceptListView(
        view: AbsListView,
        originalListener: AbsListView.OnScrollListener?,
        force : Boolean
    ) {
        DTLogger.tracking("Intercepting list view: ${view} with original listener: $originalListener")
        // Wrap when a listener is supplied, when forced, or when the view was not intercepted yet
        when {
            // For example, calling again for a cached view with a null listener and force false
            // does nothing. Passing a non-null listener replaces the delegate.
            originalListener != null || force || !intercepted.containsKey(view) -> {
                val listener = AbsListViewScrollListenerDelegate(originalListener)
                view.setOnScrollListener(listener)
                intercepted.set(view, listener)
            }
        }
    }

    private inner class AbsListViewScrollListenerDelegate(
        private val originalListener : AbsListView.OnScrollListener? = null,
    ) : AbsListView.OnScrollListener {
        /**
         * Starting at idle means an initial idle report does not trigger tracking.
         */
        private var currState: Int = SCROLL_STATE_IDLE

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // Fires only on a transition into idle, so touch scroll, then fling, then idle tracks
            // once. Repeated idle reports do not track again.
            if (currState != scrollState && scrollState == SCROLL_STATE_IDLE) {
                // This delegate measures no scroll distance, so it passes zero offsets.
                trackingHandler(view,0,0)
            }
            currState = scrollState
            // The handler runs and the state is updated before forwarding, so the original
            // listener sees the call after tracking.
            originalListener?.onScrollStateChanged(view, scrollState)
        }

        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int)
        {
            originalListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }
}
