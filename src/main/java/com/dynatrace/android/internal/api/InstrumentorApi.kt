/*
 * Entry points that instrumented app code calls in place of, or alongside, framework callbacks,
 * each recorded in the preceding comment. startReplayProcess is the only one with its own logic:
 * it starts SessionReplayServiceManager only when the agent and Session Replay versions match and
 * ProcessAnalyzer reports the internal process. Every other method forwards its arguments to
 * TrackingManager, sometimes dropping unused parameters or skipping null input. The object holds
 * no state of its own.
 */
package com.dynatrace.android.internal.api

import android.animation.Animator
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ListAdapter
import android.widget.RadioGroup

import com.dynatrace.android.agent.Version
import com.dynatrace.android.sessionreplay.core.manager.SessionReplayServiceManager
import com.dynatrace.android.sessionreplay.tracking.TrackingManager

// this class is special: name is hardcoded for instrumentation
// must be public otherwise it cannot be called from instrumented methods
// all methods must be static and public otherwise it cannot be called from instrumented methods
@Suppress("FunctionName", "unused", "UNUSED_PARAMETER")
object InstrumentorApi {

    // application.onCreate()
    @JvmStatic
    fun startReplayProcess(application: Application) {
        // The two full version strings must be equal; on any mismatch the versions are logged and
        // the method returns, so no replay service is started.
        if (Version.getFullVersion() != SessionReplayVersion.getFullVersion()) {
            Log.d("dtxSessionReplay", "Versions incompatible: Agent version ${Version.getFullVersion()} with SessionReplay version ${SessionReplayVersion.getFullVersion()}")
            return
        }
        // In any other process the method does nothing, so the service manager starts only where
        // ProcessAnalyzer reports the internal process.
        if (ProcessAnalyzer().isInternalProcess()) {
            SessionReplayServiceManager.start(application)
        }
    }

    // fragment.onViewCreated(View,Bundle)
    @JvmStatic
    fun fragmentViewCreated(fragment: Any, view: View, bundle: Bundle?) {
        // The fragment is typed Any so any fragment class can be passed; the bundle is ignored.
        TrackingManager.trackFragmentView(fragment, view)
    }

    // fragment.onCreateAnimation(int,boolean,int)
    @JvmStatic
    fun onCreateFragmentAnimation(fragment: Any, transit: Int, enter: Boolean, nextAnim: Int,  context: Context?): Animation? {
        // With no context, null is returned without calling TrackingManager, so the instrumented
        // caller gets no animation from here.
        if (context == null) return null
        return TrackingManager.onCreateFragmentAnimation(fragment, transit, enter, nextAnim, context)
    }

    // fragment.onCreateAnimator(int,boolean,int)
    @JvmStatic
    fun onCreateFragmentAnimator(fragment: Any, transit: Int, enter: Boolean, nextAnim: Int,  context: Context?): Animator? {
        // Same null-context rule as the animation variant: null comes back and TrackingManager is
        // skipped.
        if (context == null) return null
        return TrackingManager.onCreateFragmentAnimator(fragment, transit, enter, nextAnim, context)
    }

    // dialog.show()
    @JvmStatic
    fun dialogShown(view: View) {
        TrackingManager.trackDialogShown(view)
    }

    // dialogFragment.show()
    // dialog.hide()
    @JvmStatic
    fun dialogHidden(view: View) {
        TrackingManager.trackDialogHidden(view)
    }

    // AbsListView.setOnScrollListener(OnScrollListener)
    @JvmStatic
    fun setOnScrollListener(listView: AbsListView, listener: AbsListView.OnScrollListener?) {
        TrackingManager.setOnScrollListener(listView, listener)
    }

    // WebView.loadUrl(String)
    // WebView.loadData(String,String,String)
    // WebView.loadDataWithBaseURL(String,String,String,String,String)
    @JvmStatic
    fun trackWebView(webView: WebView) {
        // All three load variants end in this one call, which passes no client.
        TrackingManager.instrumentWebView(webView)
    }

    // WebView.setWebViewClient(WebViewClient)
    // WebViewController.setWebViewClient(WebViewClient)
    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        // Unlike trackWebView, this passes the client the app supplied along with the WebView.
        TrackingManager.instrumentWebView(webView, client)
    }

    // ListView.setAdapter(ListAdapter)
    @JvmStatic
    fun setAdapter(view: View, adapter: ListAdapter?) {
        // A null adapter is skipped, so TrackingManager is only called when an adapter is set.
        adapter?.let { TrackingManager.instrumentTableReload(view, it) }
    }

    // RadioGroup.setOnCheckedChangeListener
    // RadioGroup.setOnHierarchyChangeListener
    @JvmStatic
    fun setOnCheckedChangedListener(radioGroup: RadioGroup, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener?) {
        // Overload chosen by the static type of the first argument; a null listener is passed on
        // unchanged.
        TrackingManager.instrumentRadioGroupListener(radioGroup, onCheckedChangeListener)
    }

    // CompoundButton.setOnCheckedChangeListener
    @JvmStatic
    fun setOnCheckedChangedListener(compoundButton: CompoundButton, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        // CompoundButton overload of the same name; the listener may be null and is forwarded as
        // is.
        TrackingManager.instrumentCompoundButtonListener(compoundButton, onCheckedChangeListener)
    }

    // NavigationDrawer
    // DrawerLayout.setDrawerListener
    // DrawerLayout.openDrawer
    @JvmStatic
    fun onNavigationDrawerOpened(view: View) {
        TrackingManager.trackNavigationDrawerOpened(view)
    }

    // NavigationDrawer
    // DrawerLayout.setDrawerListener
    // DrawerLayout.closeDrawer
    @JvmStatic
    fun onNavigationDrawerClosed(view: View) {
        TrackingManager.trackNavigationDrawerClosed(view)
    }
}
