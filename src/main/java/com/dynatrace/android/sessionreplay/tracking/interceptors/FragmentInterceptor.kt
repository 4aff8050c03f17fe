/*
 * Contract for hooking fragments, which arrive untyped as Any. It receives each fragment's created
 * view, along with its animation and animator creation calls, which return a nullable Animation or
 * Animator.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.animation.Animation

/**
 * Interceptor for Fragment
 */
interface FragmentInterceptor<T : View> {
    fun interceptFragmentView(fragment: Any, view: T)
    fun interceptOnCreateFragmentAnimation(
        fragment: Any,
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
        context: Context
    ): Animation?

    fun interceptOnCreateFragmentAnimator(
        fragment: Any,
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
        context: Context
    ): Animator?
}
