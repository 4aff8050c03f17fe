package com.dynatrace.android.internal.api.recyclerview.interceptor

import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.utils.InterceptionCache
import java.lang.ref.WeakReference

/**
 * Registers one data observer per adapter and reports the RecyclerView after data changes, once it
 * has a real size.
 */
class RecyclerViewReloadInterceptor(private val trackingHandler: (view: View) -> Unit) {
    /**
     * Caching the adapters intercepted to avoid double tracking.
     */
    private val interceptedAdapters = InterceptionCache<Adapter<*>, RecyclerView>()

    fun intercept(
        recyclerView: RecyclerView,
        adapter: Adapter<*>,
    ) {
        // An adapter seen before only has its current RecyclerView updated,
        // so it never gets a second observer.
        if (interceptedAdapters.containsKey(adapter)) {
            interceptedAdapters.set(adapter, recyclerView)
            return
        }
        interceptedAdapters.set(adapter, recyclerView)

        /**
         * Registering a new AdapterDataObserver to handle when data are changed under the table.
         * This to allow tracking also dynamic tableView with changing contents.
         */
        val recyclerViewHandler =
            tableReloadDataChangedHandler(trackingHandler, interceptedAdapters, WeakReference(adapter))
        // The observer holds only a weak reference to the adapter, so it keeps the adapter from
        // being collected only through the cache.
        adapter.registerAdapterDataObserver(RecyclerViewTableReloadDataSetObserver(recyclerViewHandler))

        // The list already contains data
        if (adapter.itemCount > 0) {
            // Observers fire only on later changes, so data already present is tracked here once.
            DTLogger.tracking("RecyclerView track: more than 0")
            recyclerViewHandler()
        }
    }

    /**
     * A method to track a global state change of the list even if some data has been updated in the list
     * when a tracking is required by the TrackingManager.
     * The goal is to track the recycler view only when it's populated and ready.
     * @param trackingHandler callback invoked for processing of event data
     * @param interceptedAdapters collection of adapters invoking the tracking handler
     * @param adapterRef reference to the recycler view adapter
     * @return callback for observing the adapters
     */
    private fun tableReloadDataChangedHandler(
        trackingHandler: (view: View) -> Unit,
        interceptedAdapters: InterceptionCache<Adapter<*>, RecyclerView>,
        adapterRef: WeakReference<Adapter<*>>,
    ): () -> Unit = {
        adapterRef.get()?.let { adapter ->
            interceptedAdapters.get(adapter)?.let { recyclerView ->
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : OnGlobalLayoutListener {
                        // Layout can run before measuring finishes; the listener stays registered
                        // until both measured sizes are positive.
                        override fun onGlobalLayout() {
                            if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                                // The view has been measured. Remove the layout listener
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                // The laid-out size is checked as well, so a view measured but not
                                // yet given bounds is never reported.
                                if (recyclerView.width > 0 && recyclerView.height > 0) {
                                    trackingHandler.invoke(recyclerView)
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    /**
     * Every kind of data change leads to the same handler; the super calls come first to keep the
     * base behaviour.
     */
    private class RecyclerViewTableReloadDataSetObserver(private val trackingHandler: () -> Unit) : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            trackingHandler()
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeChanged(positionStart, itemCount)
            trackingHandler()
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeInserted(positionStart, itemCount)
            trackingHandler()
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int,
        ) {
            super.onItemRangeRemoved(positionStart, itemCount)
            trackingHandler()
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int,
        ) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            trackingHandler()
        }
    }
}
