/*
 * Tracks a list view whenever its adapter's data is reported as changed. It builds a handler
 * closure over weak references to the adapter and view, wraps it in a
 * DynatraceTableReloadDataSetObserver and registers that on the adapter. Each run of the handler
 * defers the tracking call to the view's next usable layout pass.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Adapter
import com.dynatrace.android.sessionreplay.tracking.interceptors.ReloadInterceptor
import java.lang.ref.WeakReference

internal class ListViewReloadInterceptor(
    private val trackingHandler : TrackingHandler,
) : ReloadInterceptor<View> {

    override fun interceptTableReload(adapter: Adapter, view: View) {
        val tableReloadDataChangedHandler = tableReloadDataChangedHandler(
            trackingHandler = trackingHandler,
            interceptedAdapter = WeakReference(adapter),
            view = WeakReference(view)
        )
        val observer = DynatraceTableReloadDataSetObserver(tableReloadDataChangedHandler)
        adapter.registerDataSetObserver(observer)

        // A data set observer only hears later changes, so content that is already present is
        // reported once here. An empty adapter waits for the observer.
        if (adapter.count > 0) {
            tableReloadDataChangedHandler()
        }
    }

    /**
     * Returns a lambda. It does nothing once the adapter or view has been collected; otherwise it
     * adds a fresh global layout listener.
     */
    private fun tableReloadDataChangedHandler(
        trackingHandler : TrackingHandler,
        interceptedAdapter: WeakReference<Adapter>,
        view: WeakReference<View>,
    ) = {
        if (interceptedAdapter.get() != null) {
            view.get()?.let { view ->
                val observer = view.viewTreeObserver
                // Wait until the view has been laid out before tracking it
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener stays attached until a pass yields a positive measured
                        // size. After that it detaches, and tracks only if the laid-out size is
                        // positive too. For example, measured 300x0 keeps waiting, while measured
                        // 300x200 with width 0 detaches without tracking.
                        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (view.width > 0 && view.height > 0) {
                                trackingHandler(view)
                            }
                        }
                    }
                })
            }
        }
    }
}
