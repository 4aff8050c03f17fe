package com.dynatrace.android.internal.api.recyclerview.callback

import androidx.recyclerview.widget.RecyclerView
import com.dynatrace.android.internal.api.recyclerview.interceptor.RecyclerViewReloadInterceptor
import com.dynatrace.android.internal.api.recyclerview.interceptor.RecyclerViewScrollInterceptor
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.TrackingManager
import com.dynatrace.android.sessionreplay.tracking.utils.Debouncer
import kotlin.jvm.JvmStatic

/**
 * Bridges RecyclerView calls to scroll and table reload tracking.
 */
object RecyclerViewCallback {
    private const val DELAY_MS = 100L
    /**
     * One debouncer is shared by all RecyclerViews, so reloads from different lists within 100 ms
     * can merge into a single track call.
     */
    private val debouncer = Debouncer()

    private val scrollInterceptor = RecyclerViewScrollInterceptor { view, x, y ->
        TrackingManager.trackScroll(view, x, y)
    }

    /**
     * Reload events are debounced because one data change can fire several observer callbacks and
     * layout passes.
     */
    private val tableReloadInterceptor = RecyclerViewReloadInterceptor { view ->
        debouncer.debounce(DELAY_MS) {
            TrackingManager.trackTableReload(view)
        }
    }

    /**
     * Intercepts the callback with addOnScrollListener to interact with SessionReplay.
     * It adds a SessionReplay listener and checks if:
     * 1) the scroll state has changed
     * 2) current state is SCROLL_STATE_IDLE
     * Track the scroll (calling TrackingManager.trackScroll(view, dx, dy))
     * @param recyclerView Tracking this recycler view given in parameter.
     */
    @JvmStatic
    fun addOnScrollListener(recyclerView: RecyclerView) {
        // Logs before intercepting so every call is visible, even a repeated one for a view
        // already intercepted.
        DTLogger.tracking("Intercepting RecyclerView scroll: $recyclerView")
        scrollInterceptor.intercept(recyclerView)
    }

    /**
     * Intercepts the callback with setAdapter to interact with SessionReplay.
     * The tracking happens on AdapterDataObserver(onChanged, onItemRangeInserted,
     * onItemRangeRemoved, onItemRangeChanged, onItemRangeMoved)
     * @param recyclerView Recycle view object
     * @param adapter the relative adapter object.
     */
    @JvmStatic
    fun setAdapter(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
    ) {
        // A null adapter is skipped, since there is no data observer to register.
        adapter?.let {
            DTLogger.tracking("Intercepting RecyclerView reload: $recyclerView")
            tableReloadInterceptor.intercept(recyclerView, it)
        }
    }
}
