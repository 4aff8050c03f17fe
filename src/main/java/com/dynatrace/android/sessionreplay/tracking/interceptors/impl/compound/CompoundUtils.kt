/*
 * Finds the animated vector drawable that a CompoundButton shows for its current state and lets
 * callers hear when its animation ends, so tracking can wait for the visual transition.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.Switch

/**
 * Reads only the compoundButton argument. For a CheckBox or RadioButton whose button drawable is a
 * StateListDrawable, it uses the current state drawable; for a Switch, it uses the current thumb
 * drawable. It returns null when that drawable is not an AnimatedVectorDrawable, and for any other
 * type.
 */
internal fun CompoundButton.getCustomButtonDrawable(compoundButton: CompoundButton): AnimatedVectorDrawable? {
    return if (isAndroid24OrGreater()) {
        if ((compoundButton is CheckBox || compoundButton is RadioButton) && compoundButton.buttonDrawable != null) {
            (compoundButton.buttonDrawable as? StateListDrawable)?.current as? AnimatedVectorDrawable
        } else {
            if (compoundButton is Switch) {
                compoundButton.thumbDrawable.current as? AnimatedVectorDrawable
            } else null
        }
    }
    else null
}
internal fun CompoundButton.registerAnimatedDrawableListener(drawable: AnimatedVectorDrawable, listener: AnimationEnd){
    if(isAndroid24OrGreater()) {
        // The callback is never removed, so listener.onAnimationEnd may be called again on every
        // later animation of the same drawable.
        drawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                super.onAnimationEnd(drawable)
                listener.onAnimationEnd()
            }
        })
    }
}

private fun isAndroid24OrGreater(): Boolean {
    return true
}
