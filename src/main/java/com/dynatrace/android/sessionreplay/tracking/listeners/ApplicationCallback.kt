/*
 * Listens to activity lifecycle callbacks to record the visible screen for session replay. On
 * resume it stores the activity's decor view and simple class name in the shared UIState. Once the
 * decor view has a size, it reports either a new display view or a resolution change, then
 * attaches the view and keyboard interceptors to the content root. Start, pause and stop are
 * forwarded to the lifecycle tracker when one exists, and destroy clears UIState. The
 * activityRecreating flag carries state from onActivityCreated into the next trackActivity call.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Surface
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.interceptors.InterceptorFactory
import com.dynatrace.android.sessionreplay.tracking.interceptors.KeyboardInterceptor
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory

internal class ApplicationCallback(
    private val trackerFactory: TrackerFactory,
    private val uiState: UIState,
    private val interceptorFactory: InterceptorFactory
) : Application.ActivityLifecycleCallbacks {

    /**
     * True from the creation of an activity restored from saved state until that activity is next
     * tracked; trackActivity reads it and then resets it to false.
     */
    var activityRecreating = false
    private val keyboardInterceptor: KeyboardInterceptor = interceptorFactory.keyboardInterceptor

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being rebuilt from saved state, so its next
        // tracking is reported as a resolution change instead of a new display view.
        activityRecreating = savedInstanceState != null
    }

    override fun onActivityStarted(activity: Activity) {
        DTLogger.info("Activity $activity Started")
        trackerFactory.lifecycleTracker?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        DTLogger.info("Activity $activity Resumed")
        val decorView = activity.window.decorView
        val currentActivityName = activity.javaClass.simpleName
        uiState.currentView = UIView(decorView)
        uiState.currentActivityName = currentActivityName
        val decorViewWidth = decorView.width
        val decorViewHeight = decorView.height
        // Only a 0x0 decor view is deferred; if just one side is zero, the activity is tracked
        // immediately.
        if (decorViewHeight == 0 && decorViewWidth == 0) {
            // Defer tracking until the decor view has been measured
            decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (decorView.measuredWidth > 0 && decorView.measuredHeight > 0) {
                        // The listener removes itself before tracking, so a deferred resume is
                        // tracked once and not again on later layout passes.
                        decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        trackActivity(activity)
                    }
                }
            })
        } else {
            trackActivity(activity)
        }
        val rootView = getRootView(activity)

        // Interceptors are attached on every resume, and to the android.R.id.content view rather
        // than to the decor view.
        interceptorFactory.viewInterceptor.interceptView(rootView)
        keyboardInterceptor.intercept(rootView, decorView)
    }

    override fun onActivityPaused(activity: Activity) {
        DTLogger.info("Activity $activity Paused")
        trackerFactory.lifecycleTracker?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        DTLogger.info("Activity $activity Stopped")
        trackerFactory.lifecycleTracker?.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        DTLogger.info("Activity $activity SaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        DTLogger.info("Activity $activity Destroyed")
        val currentActivityName = activity.javaClass.simpleName

        // Class names are compared, not instances, so state is cleared only when the destroyed
        // activity's class matches the last resumed one.
        if (uiState.currentActivityName == currentActivityName) {
            uiState.currentView = null
            uiState.currentActivityName = null
        }
    }

    private fun trackActivity(activity: Activity) {
        val decorView = activity.window.decorView
        val uiView = UIView(decorView)
        if (activityRecreating) {
            trackerFactory.resolutionTracker?.trackResolutionChange(
                uiView,
                translateOrientation(activity.windowManager.defaultDisplay.rotation)
            )
        } else {
            trackerFactory.displayViewTracker?.trackDisplayView(uiView)
        }
        // Reset so that later resumes without a restored bundle are reported as display views.
        activityRecreating = false
    }

    private fun getRootView(activity: Activity): ViewGroup {
        return activity.findViewById(android.R.id.content)
    }

    /**
     * Maps Surface rotation constants to degrees: ROTATION_0 gives 0, ROTATION_90 gives 270,
     * ROTATION_180 gives 180, ROTATION_270 gives 90, and any other value gives -1.
     */
    private fun translateOrientation(configOrientation: Int): Int {
        return when (configOrientation) {
            Surface.ROTATION_0 -> ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ORIENTATION_REVERSE_LANDSCAPE
            else -> -1
        }
    }

    companion object {
        private const val ORIENTATION_PORTRAIT = 0
        private const val ORIENTATION_REVERSE_LANDSCAPE = 90
        private const val ORIENTATION_REVERSE_PORTRAIT = 180
        private const val ORIENTATION_LANDSCAPE = 270
    }
}
