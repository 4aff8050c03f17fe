/*
 * Combines the input, lifecycle, gesture, screen and navigation callbacks into one observer type.
 * It adds events for compound buttons, web views, custom and generic events, scrolling and table
 * reloads. Implementers must supply every inherited callback as well.
 */
package com.dynatrace.android.sessionreplay.tracking.observer

import android.graphics.Bitmap
import com.dynatrace.android.sessionreplay.tracking.model.CompoundButtonMetadata
import com.dynatrace.android.sessionreplay.tracking.model.CustomMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ScrollMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import com.dynatrace.android.sessionreplay.tracking.model.WebViewMetadata
import java.util.Date

interface TrackingObserver : InputObserver, LifecycleObserver,
    GestureObserver, ScreenObserver, NavigationObserver {
    /**
     * A compound state change passes its bitmap (null for masked buttons); the remaining events here
     * default it to null.
     */
    fun onCompoundStateChanged(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, compoundButtonMetadata: CompoundButtonMetadata, bitmap: Bitmap?)
    /**
     * When callers leave out the bitmap it is null; in Kotlin, an overriding implementation keeps
     * these interface defaults and may not declare its own.
     */
    fun onWebViewLoad(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, webViewMetadata: WebViewMetadata, bitmap: Bitmap? = null)
    fun onCustom(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, customMetadata: CustomMetadata, bitmap: Bitmap? = null)
    /**
     * The event kind comes as a free-form type string, unlike the metadata objects the other
     * events take.
     */
    fun onGenericEvent(time: Date, type: String, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
    fun onScroll(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, scrollMetadata: ScrollMetadata, bitmap: Bitmap? = null)
    fun onTableReload(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap? = null)
}
