package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

import android.widget.CompoundButton

/**
 * Contract for replacing a CompoundButton's checked-change listener with one that records the
 * change and still forwards it to the listener passed in.
 */
interface CompoundButtonInterceptor {
    /**
     * Implementation handling events where CompoundButton state was changed
     *
     * @param compoundButton the CompoundButton which was changed
     * @param listener the existing listener that keeps receiving the state changes
     */
    fun interceptView(
        compoundButton: CompoundButton,
        listener: CompoundButton.OnCheckedChangeListener?
    )
}
