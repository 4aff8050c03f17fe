/*
 * Calls the handler with the fragment when the animator ends, unless the fragment has already been
 * garbage collected.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.fragments

import android.animation.Animator

import java.lang.ref.WeakReference

internal class OnFragmentAnimatorEndListener(
    fragment: Any,
    private val handler: (fragment: Any) -> Unit
) : Animator.AnimatorListener {
    private val fragmentWeak = WeakReference(fragment)

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Removing itself stops a restarted animator from tracking the fragment a second time.
        animation.removeListener(this)
        fragmentWeak.get()?.let { handler(it) }
    }

    /**
     * Empty, because Animator.cancel still delivers onAnimationEnd, which does the tracking.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
