/*
 * Caches each fragment's view and reports it to the tracking handler, with the fragment's simple
 * class name, once the view has a size. interceptFragmentView fills the cache that every later
 * lookup depends on, so a fragment whose view was never intercepted is skipped without error.
 * Enter transitions defer tracking: loaded view animations and animators get end listeners that
 * call trackFragment, while an enter with no animation id tracks immediately. If the view has zero
 * size, trackFragment falls back to a one-shot global layout listener.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl.fragments

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.dynatrace.android.sessionreplay.tracking.interceptors.FragmentInterceptor
import com.dynatrace.android.sessionreplay.tracking.utils.InterceptionCache

class FragmentInterceptorImpl(private val trackingHandler: (View, String) -> Unit) : FragmentInterceptor<View> {
    /**
     * Lookups return null for fragments with no intercepted view, which makes trackFragment do
     * nothing.
     */
    private val interceptedFragmentViews = InterceptionCache<Any, View>()
    override fun interceptFragmentView(fragment: Any, view: View) {
        this.interceptedFragmentViews[fragment] = view
    }

    override fun interceptOnCreateFragmentAnimation(
        fragment: Any,
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
        context: Context
    ): Animation? {
        // Only enter transitions whose resource type is "anim" are loaded here. Unlike the
        // animator path, a null return here tracks nothing.
        if (nextAnim != 0 && enter && "anim" == context.resources.getResourceTypeName(nextAnim)) {
            try {
                val animation: Animation? = AnimationUtils.loadAnimation(context, nextAnim)
                if (animation != null) {
                    addAnimationListener(animation, fragment)
                    return animation
                }
            } catch (e: RuntimeException) {
            }
        }
        return null
    }

    override fun interceptOnCreateFragmentAnimator(
        fragment: Any,
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
        context: Context
    ): Animator? {
        // Any nonzero id is tried as an animator. If loading throws or yields null, tracking runs
        // at once instead of waiting for an end callback.
        if (nextAnim != 0 && enter) {
            try {
                val animator =
                    AnimatorInflater.loadAnimator(context, nextAnim)
                if (animator != null) {
                    addAnimatorListener(animator, fragment)
                    return animator
                }
            } catch (e: RuntimeException) {
            }
            trackFragment(fragment)
        } else if (enter) {
            // An enter with no animation id has nothing to wait for, so it tracks now. Exit
            // transitions never track.
            trackFragment(fragment)
        }
        return null
    }

    private fun addAnimationListener(anim: Animation, fragment: Any) {
        anim.setAnimationListener(
            OnFragmentAnimationEndListener(
                fragment,
                handler = { trackFragment(it) })
        )
    }

    private fun addAnimatorListener(animator: Animator, fragment: Any) {
        animator.addListener(
            OnFragmentAnimatorEndListener(
                fragment,
                handler = { trackFragment(it) })
        )
    }

    // sometimes the fragment view dimensions are not computed at the moment of listener interception
    // if they aren't computed yet, it enqueues the tracking as an onGlobalLayout listener that runs
    // once the measured width and height have been calculated.
    internal fun trackFragment(fragment: Any, withAfterMeasure: Boolean = true) {
        val view = interceptedFragmentViews[fragment]
        view?.let {
            // width and height are the laid-out size, so zero means layout has not assigned a size
            // yet.
            if (it.width > 0 && it.height > 0) {
                // A fragment class named CartFragment is reported with the screen name
                // "CartFragment".
                val screenName = fragment.javaClass.simpleName
                trackingHandler(it, screenName)
            } else if (withAfterMeasure) {
                val afterMeasuredListener =
                    AfterMeasuredGlobalLayoutListener(
                        it,
                        interceptor = this,
                        fragment = fragment
                    )
                // The listener removes itself after its first pass with a nonzero measured size.
                it.viewTreeObserver.addOnGlobalLayoutListener(afterMeasuredListener)
            }
        }
    }
}
