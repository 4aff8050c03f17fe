/*
 * Attaches a scroll listener to a RecyclerView that adds up scroll deltas and reports the totals
 * to the tracking handler when scrolling turns idle, then resets them. The cache holds the
 * listener attached to each view, so intercepting the same view again first removes the old
 * listener.
 */
package com.dynatrace.android.internal.api.recyclerview.interceptor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.dynatrace.android.sessionreplay.tracking.utils.InterceptionCache

class RecyclerViewScrollInterceptor(private val trackingHandler: (view: View, dx: Int, dy: Int) -> Unit) {
    /**
     * Caching the intercepted Recyclerviews to remove the listeners.
     */
    private val intercepted = InterceptionCache<RecyclerView, OnScrollListener>()

    fun intercept(recyclerView: RecyclerView) {
        // Removing the earlier listener keeps one listener on each view, so a scroll is never
        // counted twice.
        intercepted.get(recyclerView)?.let {
            recyclerView.removeOnScrollListener(it)
        }
        val listener = RecyclerViewScrollListener()
        recyclerView.addOnScrollListener(listener)
        intercepted.set(recyclerView, listener)
    }

    private inner class RecyclerViewScrollListener : OnScrollListener() {
        private var currState = 0
        private var dx = 0
        private var dy = 0

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int,
        ) {
            // Reports only on a change into idle; an idle call while currState is already idle,
            // including its starting 0, reports nothing.
            if (currState != newState && newState == RecyclerView.SCROLL_STATE_IDLE) {
                this@RecyclerViewScrollInterceptor.trackingHandler.invoke(recyclerView, dx, dy)
                dx = 0
                dy = 0
            }
            currState = newState
        }

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            // The parameters shadow the fields, so `this.` is required here; e.g. dy 30 then 45
            // gives a total of 75.
            this.dx += dx
            this.dy += dy
        }
    }
}
