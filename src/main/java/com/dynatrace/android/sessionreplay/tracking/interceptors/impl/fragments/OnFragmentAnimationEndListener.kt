/*
 * Calls the handler with the fragment when the animation ends, unless the fragment has already
 * been garbage collected.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.fragments

import android.view.animation.Animation

import java.lang.ref.WeakReference

internal class OnFragmentAnimationEndListener(
    fragment: Any,
    private val handler: (fragment: Any) -> Unit
) : Animation.AnimationListener {
    private val fragmentWeak = WeakReference(fragment)

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Detaching first stops a later end callback on the same Animation from tracking again.
        animation?.setAnimationListener(null)
        fragmentWeak.get()?.let { handler(it) }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
