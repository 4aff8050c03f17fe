/*
 * Sums the scroll movement of registered views and reports the totals to a listener once a
 * per-view Debouncer fires. One shared scroll-changed listener is attached to each view's
 * ViewTreeObserver. Every callback scans all registered views, adds the difference between the
 * current and the stored scroll position to dx/dy, and hands a report block to that view's
 * Debouncer. Views are weak keys in both maps, so collected views drop out.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import com.dynatrace.android.sessionreplay.tracking.interceptors.ViewInterceptor
import com.dynatrace.android.sessionreplay.tracking.utils.Debouncer
import java.util.WeakHashMap

internal class ViewScrollInterceptor(
    private val scrollListener: ScrollListener,
) : ViewInterceptor<View> {
    /**
     * lastPosition is updated in place. dx and dy hold movement not yet reported.
     */
    private data class ScrollState(
        val lastPosition : Point,
        val listener     : ScrollListener,
    ) {
        var dx: Int = 0
        var dy: Int = 0
    }

    private val interceptedViews = WeakHashMap<View, ScrollState>()
    private val observerOnScrollChangedListener = ScrollChangeListener()

    override fun interceptView(view: View) {
        // Removing first keeps the shared listener from being added twice to an observer that
        // another registered view in the same tree already uses.
        if(!interceptedViews.containsKey(view)) {
            view.viewTreeObserver.removeOnScrollChangedListener(observerOnScrollChangedListener)
            view.viewTreeObserver.addOnScrollChangedListener(observerOnScrollChangedListener)
        }
        // Re-registering resets the baseline to the current scroll position and discards
        // unreported dx/dy.
        interceptedViews[view] = ScrollState(
            lastPosition = Point(view.scrollX, view.scrollY),
            listener = scrollListener
        )
    }

    private inner class ScrollChangeListener : ViewTreeObserver.OnScrollChangedListener {
        /**
         * A separate Debouncer per view keeps one view's scrolling from affecting another view's
         * report.
         */
        private val debouncers = WeakHashMap<View, Debouncer>()
        override fun onScrollChanged() {
            // The callback does not say which view scrolled, so every registered view is checked.
            interceptedViews.forEach { (key: View, value: ScrollState?) ->
                val currentX = key.scrollX
                val currentY = key.scrollY

                value?.let { scrollViewState ->
                    val lastX = scrollViewState.lastPosition.x
                    val lastY = scrollViewState.lastPosition.y
                    // Unmoved views are skipped, so their debouncers are left alone.
                    if(currentX == lastX && currentY == lastY) return@forEach

                    // Two callbacks moving y from 0 to 30 and then to 50 add 30 and 20, so dy
                    // becomes 50.
                    scrollViewState.dx += (currentX - lastX)
                    scrollViewState.dy += (currentY - lastY)
                    scrollViewState.lastPosition.x = currentX
                    scrollViewState.lastPosition.y = currentY

                    debouncers.getOrPut(key) { Debouncer() }.debounce(ViewScrollInterceptor.DELAY_MS) {
                        // dx and dy are read when the block runs, so any movement up to then is
                        // included. They are zeroed after the report.
                        scrollViewState.listener.invoke(key, scrollViewState.dx, scrollViewState.dy)
                        scrollViewState.dx = 0
                        scrollViewState.dy = 0
                    }
                }
            }
        }
    }

    companion object {
        private const val DELAY_MS = 100L
    }
}
