/*
 * Wraps a RadioGroup's checked-change listener so that each selection or clear is reported to
 * trackingHandler with the group's masking result, while the previous listener still receives the
 * event. The report waits for the newly checked RadioButton's animated drawable to finish, or
 * otherwise for a fixed delay. An Espresso idling counter stays raised until the report has run.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.helpers.EspressoTrackingIdlingResource
import com.dynatrace.android.sessionreplay.tracking.validator.CompoundValidation

internal class RadioGroupInterceptorImpl(
    private val maskingValidator: CompoundValidation<View>,
    private val trackingHandler: (View, Boolean, Boolean) -> Unit)
    : RadioGroupInterceptor {

    override fun interceptView(radioGroup: RadioGroup, listener: RadioGroup.OnCheckedChangeListener?) {
        DTLogger.tracking("interceptView: RadioGroup ${radioGroup.id}")
        radioGroup.setOnCheckedChangeListener(
            OnCheckedChangedListener(listener)
        )
    }

    inner class OnCheckedChangedListener(val listener: RadioGroup.OnCheckedChangeListener?) :
        RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            EspressoTrackingIdlingResource.increment()
            // clearCheck delivers View.NO_ID, so there is no button to look up; the drawable is
            // then null and the delay branch is taken.
            val radioButton = if(checkedId == View.NO_ID) null else group.findViewById<RadioButton>(checkedId)
            val drawable = radioButton?.getCustomButtonDrawable(radioButton)
            if(drawable != null) {
                radioButton!!.registerAnimatedDrawableListener(drawable, object : AnimationEnd {
                    private var handled = false

                    override fun onAnimationEnd() {
                        if (handled) return
                        handled = true
                        // Posting moves the report out of the drawable callback and onto the
                        // button's message queue.
                        radioButton.post{
                            trackCheckedChanged(group, checkedId)
                            EspressoTrackingIdlingResource.decrement()
                        }

                    }
                })

            } else {
                val animatingView = radioButton ?: group
                // Waits 150 ms on the checked button, or on the group itself when no button is
                // checked.
                animatingView.postOnAnimationDelayed({trackCheckedChanged(group, checkedId); EspressoTrackingIdlingResource.decrement()}, DELAY_RADIO_GROUP)
            }
            listener?.onCheckedChanged(group, checkedId)
        }

        fun trackCheckedChanged(group: RadioGroup, checkedId: Int) {
            // A cleared group is reported as unchecked. For example, checkedId View.NO_ID makes
            // reset true and the handler receives false, while any real id passes true.
            val reset = checkedId == View.NO_ID
            DTLogger.tracking(
                "RadioGroup with id: ${group.id}${
                    if (reset) " has state reset"
                    else " has a RadioButton with id: $checkedId selected"
                }"
            )

            // Masking is validated against the whole group, not against the selected button.
            val maskingResult = maskingValidator.validate(group)
            trackingHandler.invoke(group, !reset, maskingResult)
        }
    }

    companion object {
        private const val DELAY_RADIO_GROUP = 150L
    }
}
