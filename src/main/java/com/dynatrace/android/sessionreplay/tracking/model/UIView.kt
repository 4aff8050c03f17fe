package com.dynatrace.android.sessionreplay.tracking.model

import android.view.View
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import java.lang.ref.WeakReference

/**
 * Holds the view weakly, so a tracked view that is gone does not stay in memory; both members are
 * null once it is collected.
 */
class UIView(view: View) {
    private val viewReference = WeakReference(view)

    val view: View?
        get() = viewReference.get()

    /**
     * Each read looks the view up again, so it turns null once the view is collected.
     */
    internal val metadata: ViewMetadata?
        get() = view?.getMetadata()
}
