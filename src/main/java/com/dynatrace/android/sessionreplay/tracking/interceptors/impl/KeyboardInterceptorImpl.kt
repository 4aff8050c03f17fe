/*
 * Watches a window for the soft keyboard appearing or disappearing and reports each change to the
 * keyboard tracker. intercept registers a global layout listener on the root view; on every layout
 * pass the listener reads IME visibility from the root window insets and compares it with the last
 * known state. Only transitions are reported, a shown event carrying the keyboard's area derived
 * from the decor view size and the IME bottom inset. Views are held through weak references, and
 * the initial state is read when the listener is built.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.annotation.RequiresApi

import com.dynatrace.android.sessionreplay.tracking.interceptors.KeyboardInterceptor
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.trackers.KeyboardTracker
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory

import java.lang.ref.WeakReference

internal class KeyboardInterceptorImpl(
    private val trackerFactory: TrackerFactory
) : KeyboardInterceptor {

    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    /**
     * If keyboardTracker is null at this moment, no listener is registered at all, so later
     * tracker availability has no effect for this view.
     */
    override fun intercept(rootView: View, decorView: View) {
        trackerFactory.keyboardTracker?.let { keyboardTracker ->
            val listener = KeyboardLayoutListener(
                keyboardTracker,
                WeakReference(rootView),
                WeakReference(decorView)
            )
            // Keeps the most recent listener; a second intercept call replaces this reference,
            // while the earlier listener is not removed here.
            keyboardLayoutListener = listener
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    private inner class KeyboardLayoutListener(
            private val keyboardTracker: KeyboardTracker,
            private val rootViewWeakReference: WeakReference<View>,
            private val decorViewWeakReference: WeakReference<View>) : ViewTreeObserver.OnGlobalLayoutListener {

        private var keyboardVisible = false

        init {
            // Seeding from the current insets means a keyboard already open at registration is not
            // reported as newly shown.
            keyboardVisible = isKeyboardVisible()
        }

        @RequiresApi(Build.VERSION_CODES.R)
        private fun isKeyboardVisible(): Boolean {
            // Returns false when the root view has been collected or has no root window insets
            // yet.
            return rootViewWeakReference.get()?.run {
                val rootInsets = rootWindowInsets
                return rootInsets?.isVisible(WindowInsets.Type.ime()) ?: false
            } ?: false
        }

        @RequiresApi(Build.VERSION_CODES.R)
        override fun onGlobalLayout() {
            val decorView = decorViewWeakReference.get()
            val rootView = rootViewWeakReference.get()
            // When either view is gone, the stored state is left untouched and nothing is
            // reported.
            if (rootView == null || decorView == null) {
                return
            }
            val isVisible = isKeyboardVisible()
            // Layout passes that leave visibility unchanged are ignored, so each transition is
            // reported once.
            if (isVisible != keyboardVisible) {
                keyboardVisible = isVisible
                if (isVisible) {
                    val rootWindowInsets = rootView.rootWindowInsets
                    if(rootWindowInsets != null){
                        val insets = rootWindowInsets.getInsets(WindowInsets.Type.ime())
                        insets?.let {
                            // Reports a band along the bottom of the decor view, for example
                            // height 2400 and IME bottom inset 900 give x 0, y 1500, full decor
                            // width and height 900.
                            keyboardTracker.trackKeyboardShown(UIView(decorView), 0, decorView.height - it.bottom, decorView.width, it.bottom)
                        }
                    }
                } else {
                    keyboardTracker.trackKeyboardHidden(UIView(decorView))
                }
            }
        }
    }
}
