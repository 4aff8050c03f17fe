/*
 * Singleton entry point that sets up session-replay tracking once and forwards instrumented UI
 * calls to trackers and interceptors. init takes shared components from Injection, builds the
 * tracker and interceptor factories and a window tracker, registers activity lifecycle callbacks
 * and starts a navigation watcher, then sets the initialized flag. Every public method checks that
 * flag first. Before init, tracking calls return early, return null or return an error response,
 * while listener and WebView client setters apply the app's listener directly. After init, calls
 * go to an interceptor from interceptorFactory, to a nullable tracker from trackerFactory, or to
 * windowTracker for raw touch and key events.
 */
package com.dynatrace.android.sessionreplay.tracking

import android.animation.Animator
import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsListView
import android.widget.Adapter
import android.widget.CompoundButton
import android.widget.RadioGroup

import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.configuration.MaskingConfigurationProvider
import com.dynatrace.android.sessionreplay.tracking.interceptors.InterceptorFactory
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.InterceptorFactoryImpl
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.webview.tryWebViewClient
import com.dynatrace.android.sessionreplay.tracking.listeners.ApplicationCallback
import com.dynatrace.android.sessionreplay.tracking.listeners.NavigationCallbackImpl
import com.dynatrace.android.sessionreplay.tracking.listeners.NavigationWatcher
import com.dynatrace.android.sessionreplay.tracking.listeners.WindowTracker
import com.dynatrace.android.sessionreplay.tracking.model.UIKeyEvent
import com.dynatrace.android.sessionreplay.tracking.model.UIMotionEvent
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.request.UIRequest
import com.dynatrace.android.sessionreplay.tracking.request.UIResponse
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactoryImpl

import java.util.concurrent.atomic.AtomicBoolean

object TrackingManager {

    /**
     * Assigned only in init; every public method checks isInitialized() before reading these
     * lateinit fields.
     */
    private lateinit var trackerFactory: TrackerFactory
    private lateinit var interceptorFactory: InterceptorFactory
    private lateinit var navigationWatcher: NavigationWatcher
    private lateinit var windowTracker: WindowTracker

    /**
     * Set to true only as the last step of init, after all lateinit fields are assigned.
     */
    private val initialized = AtomicBoolean(false)

    fun init(
        application: Application,
        observer: TrackingObserver? = null,
        maskingConfigurationProvider: MaskingConfigurationProvider
    ) {
        // Repeated init calls are ignored, so the first call's masking provider, lifecycle
        // callbacks and navigation watcher are the ones kept.
        if (isInitialized()) return
        // The components read on the next lines are taken only after Injection has been given the
        // masking provider.
        Injection.init(maskingConfigurationProvider)
        val observerHolder = Injection.observerHolder
        val uiState = Injection.uiState
        val securedViewValidator = Injection.securedViewValidator
        val maskingValidator = Injection.maskingValidator
        val screenshotHandler = Injection.screenshotHandler

        // interceptorFactory, windowTracker, the lifecycle callback and the navigation callback
        // all receive this instance, so it must be built before them.
        trackerFactory = TrackerFactoryImpl(
            observerHolder,
            uiState,
            screenshotHandler,
            maskingValidator
        )

        interceptorFactory = InterceptorFactoryImpl(trackerFactory, maskingValidator, securedViewValidator)

        windowTracker = WindowTracker(trackerFactory)

        // The callback needs both factories and uiState, so it is registered only after they
        // exist.
        application.registerActivityLifecycleCallbacks(
            ApplicationCallback(
                trackerFactory,
                uiState,
                interceptorFactory
            )
        )

        val callback = NavigationCallbackImpl(trackerFactory)
        navigationWatcher = NavigationWatcher(application, callback)
        // Watching starts before the flag is set, so navigation callbacks may arrive while
        // isInitialized() still returns false.
        navigationWatcher.startWatch()

        // Set last so that a true value means every lateinit field above is assigned.
        initialized.set(true)
    }

    /**
     * The cast relies on trackerFactory being the TrackerFactoryImpl built in init, the only type
     * this object assigns to it.
     */
    fun subscribe(observer: TrackingObserver) {
        // The return inside the inline run lambda exits subscribe itself, so the cast below is
        // skipped after logging.
        if (!isInitialized()) run {
            DTLogger.error("TrackingManager not initialized.")
            return
        }
        (trackerFactory as TrackerFactoryImpl).updateObserver(observer)
    }

    /**
     * Uses the same cast as subscribe; before init it only logs an error.
     */
    fun unsubscribe() {
        if (!isInitialized()) run {
            DTLogger.error("TrackingManager not initialized.")
            return
        }
        (trackerFactory as TrackerFactoryImpl).removeObserver()
    }

    fun request(request: UIRequest): UIResponse? {
        // Before init this gives a NO_VIEW_METADATA error response; after init the result is null
        // when the factory has no request tracker.
        if (!isInitialized()) return UIResponse(error = UIResponse.Error.NO_VIEW_METADATA)

        return trackerFactory.requestTracker?.doRequest(request)
    }

    //region Webview
    fun instrumentWebView(webView: WebView) {
        if (!isInitialized()) return

        interceptorFactory.webLoadInterceptor.interceptWebView(webView)
    }

    fun instrumentWebView(webView: WebView, client: WebViewClient) {
        // Before init the client is still applied through tryWebViewClient, so the app's client
        // works without tracking; after init the interceptor receives both.
        if (!isInitialized()) {
            webView.tryWebViewClient(client)
        } else {
            interceptorFactory.webLoadInterceptor.interceptWebView(webView, client)
        }
    }
    //endregion

    //region Fragment
    fun trackFragmentView(fragment: Any, view: View) {
        if (!isInitialized()) return
        interceptorFactory.fragmentInterceptor.interceptFragmentView(fragment, view)
    }

    fun onCreateFragmentAnimation(fragment: Any, transit: Int, enter: Boolean, nextAnim: Int, context: Context): Animation? {
        // Returns null before init, otherwise whatever the fragment interceptor returns for these
        // arguments.
        if (!isInitialized()) return null
        return interceptorFactory.fragmentInterceptor.interceptOnCreateFragmentAnimation(fragment, transit, enter, nextAnim, context)
    }

    fun onCreateFragmentAnimator(fragment: Any, transit: Int, enter: Boolean, nextAnim: Int, context: Context): Animator? {
        if (!isInitialized()) return null
        return interceptorFactory.fragmentInterceptor.interceptOnCreateFragmentAnimator(fragment, transit, enter, nextAnim, context)
    }
    //endregion

    //region Dialog
    fun trackDialogShown(view: View) {
        if (!isInitialized()) return
        interceptorFactory.dialogInterceptor.interceptDialogShown(view)
    }

    fun trackDialogHidden(view: View) {
        if (!isInitialized()) return
        interceptorFactory.dialogInterceptor.interceptDialogHidden(view)
    }
    //endregion

    //region Table Reload
    fun instrumentTableReload(view: View, adapter: Adapter) {
        if (!isInitialized()) return
        // The interceptor takes the adapter first and the view second, the reverse of this
        // method's parameters.
        interceptorFactory.tableReloadInterceptor.interceptTableReload(adapter, view)
    }

    fun trackTableReload(view: View) {
        if (!isInitialized()) return
        // Trackers from the factory are nullable, so nothing is recorded when no table reload
        // tracker exists.
        trackerFactory.tableReloadTracker?.trackTableReload(UIView(view))
    }
    //endregion

    //region Scroll
    fun trackScroll(view: View, deltaX: Int = 0, deltaY: Int = 0) {
        if (!isInitialized()) return
        // deltaX and deltaY default to 0, so a call with only the view reports a scroll with no
        // offset.
        trackerFactory.scrollTracker?.trackScroll(UIView(view), deltaX, deltaY)
    }

    fun setOnScrollListener(listView: AbsListView, listener: AbsListView.OnScrollListener?) {
        // Before init the listener is set directly on the list view; after init the interceptor
        // receives it, with true passed as the third argument.
        if (!isInitialized()) {
            listView.setOnScrollListener(listener)
        } else {
            interceptorFactory.listViewScrollInterceptor.interceptListView(listView, listener, true)
        }
    }
    //endregion

    //region Touch/Key events
    fun trackWindowEvent(motionEvent: MotionEvent) {
        if (!isInitialized()) return
        // Raw touch events bypass both factories and go to windowTracker wrapped in UIMotionEvent;
        // key events below take the same path wrapped in UIKeyEvent.
        windowTracker.processTouch(UIMotionEvent(motionEvent))
    }

    fun trackKeyEvent(keyEvent: KeyEvent) {
        if (!isInitialized()) return
        windowTracker.processKey(UIKeyEvent(keyEvent))
    }
    //endregion

    //region Interceptors
    //region RadioGroup
    fun instrumentRadioGroupListener(radioGroup: RadioGroup, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener?) {
        // Before init the listener, which may be null, is set directly and the return skips the
        // interceptor.
        if (!isInitialized()) {
            radioGroup.setOnCheckedChangeListener(onCheckedChangeListener)
            return
        }
        interceptorFactory.radioGroupInterceptor.interceptView(radioGroup, onCheckedChangeListener)
    }
    //endregion

    //region CompoundButton
    fun instrumentCompoundButtonListener(
        compoundButton: CompoundButton,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    ) {
        // Same fallback as the RadioGroup case: the listener is set directly and the interceptor
        // is skipped.
        if (!isInitialized()) {
            compoundButton.setOnCheckedChangeListener(onCheckedChangeListener)
            return
        }
        interceptorFactory.compoundButtonInterceptor.interceptView(compoundButton, onCheckedChangeListener)
    }
    //endregion
    //endregion

    //region Navigation Drawer
    fun trackNavigationDrawerOpened(view: View) {
        if (!isInitialized()) return
        // Opened and closed both go to the same nullable navigationDrawerTracker; when it is
        // absent both calls do nothing.
        trackerFactory.navigationDrawerTracker?.trackNavigationDrawerOpened(UIView(view))
    }

    fun trackNavigationDrawerClosed(view: View) {
        if (!isInitialized()) return
        trackerFactory.navigationDrawerTracker?.trackNavigationDrawerClosed(UIView(view))
    }
    //endregion

    private fun isInitialized() = initialized.get()
}
