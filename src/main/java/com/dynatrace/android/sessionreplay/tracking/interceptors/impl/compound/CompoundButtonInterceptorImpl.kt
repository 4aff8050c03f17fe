/*
 * Replaces a CompoundButton's checked-change listener with a wrapper that reports each state
 * change to trackingHandler along with the masking result from maskingValidator. The wrapper still
 * forwards the event to the previous listener. The report is deferred until the button's visual
 * change has settled: either after an animated vector drawable finishes, or after a delay that
 * depends on the button type. An Espresso idling counter is raised when a change arrives and
 * lowered only after the deferred report has run, so tests wait for tracking.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ToggleButton

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.helpers.EspressoTrackingIdlingResource
import com.dynatrace.android.sessionreplay.tracking.validator.CompoundValidation

internal class CompoundButtonInterceptorImpl(
    private val maskingValidator: CompoundValidation<View>,
    private val trackingHandler: (View, Boolean, Boolean) -> Unit
) : CompoundButtonInterceptor {

    override fun interceptView(
        compoundButton: CompoundButton,
        listener: CompoundButton.OnCheckedChangeListener?
    ) {
        DTLogger.tracking("interceptView: CompoundButton ${compoundButton.id}")
        compoundButton.setOnCheckedChangeListener(
            OnCheckedChangedListener(listener)
        )
    }

    /**
     * Inner so it can reach the enclosing maskingValidator and trackingHandler; when listener is
     * null, nothing is forwarded.
     */
    inner class OnCheckedChangedListener(val listener: CompoundButton.OnCheckedChangeListener?) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            EspressoTrackingIdlingResource.increment()

            val drawable = compoundButton.getCustomButtonDrawable(compoundButton)
            if(drawable != null) {
                compoundButton.registerAnimatedDrawableListener(drawable, object : AnimationEnd {
                    // The drawable callback stays registered and can fire on later animations, so
                    // this flag limits tracking, and the idling decrement, to the first end.
                    private var handled = false

                    override fun onAnimationEnd() {
                        if (handled) return
                        handled = true
                        trackCheckedChangedPostAnimation(compoundButton, isChecked)
                    }
                })

            } else{
                trackCheckedChangedPostAnimation(compoundButton, isChecked)
            }

            // The wrapped listener is called synchronously, before the deferred report runs.
            listener?.onCheckedChanged(compoundButton, isChecked)
        }

        fun trackCheckedChangedPostAnimation(compoundButton: CompoundButton, isChecked: Boolean) {
            // A CheckBox waits 150 ms, a ToggleButton waits only for the next animation frame, and
            // any other type, such as Switch or RadioButton, waits 250 ms; each branch decrements
            // the idling counter right after tracking.
            if (compoundButton is CheckBox) {
                compoundButton.postOnAnimationDelayed({
                    trackCheckedChanged(
                        compoundButton,
                        isChecked
                    );EspressoTrackingIdlingResource.decrement()
                }, DELAY_BUTTONS)
            } else if (compoundButton is ToggleButton) {
                compoundButton.postOnAnimation {
                    trackCheckedChanged(
                        compoundButton,
                        isChecked
                    );EspressoTrackingIdlingResource.decrement()
                }
            } else {
                compoundButton.postOnAnimationDelayed({
                    trackCheckedChanged(
                        compoundButton,
                        isChecked
                    );EspressoTrackingIdlingResource.decrement()
                }, DELAY_SWITCH)
            }
        }

        private fun trackCheckedChanged(
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            DTLogger.tracking("CompoundButton ${compoundButton.id} ${if (isChecked) "checked" else "unchecked"}")

            // The masking decision is taken when the report runs, not at the moment the state
            // changed.
            val validation = maskingValidator.validate(compoundButton)
            trackingHandler.invoke(compoundButton, isChecked, validation)
        }
    }

    companion object {
        private const val DELAY_BUTTONS = 150L
        private const val DELAY_SWITCH = 250L
    }
}
