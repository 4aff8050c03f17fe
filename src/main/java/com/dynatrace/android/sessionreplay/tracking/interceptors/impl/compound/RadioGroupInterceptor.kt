package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

import android.widget.RadioGroup

/**
 * Contract for replacing a RadioGroup's checked-change listener with one that records the change
 * and still forwards it to the listener passed in.
 */
interface RadioGroupInterceptor {
    /**
     * Implementation handling events where RadioGroup state was changed
     * @param radioGroup the RadioGroup which was changed
     * @param listener the existing listener that keeps receiving the state changes
     */
    fun interceptView(radioGroup: RadioGroup, listener: RadioGroup.OnCheckedChangeListener?)
}
