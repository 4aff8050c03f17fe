/*
 * Builds the interceptors the tracking layer installs on views and caches most of them in nullable
 * fields, so repeated calls return the same instance. Each interceptor receives callback lambdas
 * that wrap the raw Android view in a UIView and forward the event to one tracker on
 * trackerFactory. The tracker is read from the factory each time a callback fires, not when the
 * interceptor is built, so an event that fires while that tracker is null is simply dropped. The
 * fragment interceptor reuses the ViewGroup interceptor, which itself receives this factory, so
 * the interceptors can reach one another through it.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.dynatrace.android.sessionreplay.tracking.interceptors.DialogInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.FragmentInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.InterceptorFactory
import com.dynatrace.android.sessionreplay.tracking.interceptors.KeyboardInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.ReloadInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.ViewInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.WebLoadInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.CompoundButtonInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.CompoundButtonInterceptorImpl
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.RadioGroupInterceptor
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.compound.RadioGroupInterceptorImpl
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.fragments.FragmentInterceptorImpl
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.webview.WebViewInterceptor
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import com.dynatrace.android.sessionreplay.tracking.validator.masking.rules.SecuredViewValidator

/**
 * Holds the tracker factory and the two masking validators shared by all interceptors built here;
 * the validators are only handed on to the edit-text, compound-button and radio-group
 * interceptors.
 */
internal class InterceptorFactoryImpl(
    private val trackerFactory: TrackerFactory,
    private val maskingValidator: MaskingValidator,
    private val securedViewValidator: SecuredViewValidator
) : InterceptorFactory {

    /**
     * Lazily filled caches, one per getter; each stays null until its getter first runs and is
     * then reused for the life of this factory.
     */
    private var listViewReloadInterceptor: ListViewReloadInterceptor? = null
    private var viewScrollInterceptor: ViewScrollInterceptor? = null
    private var listViewScrollInterceptor: ListViewScrollInterceptor? = null
    private var fragmentInterceptor: FragmentInterceptor<View>? = null
    private var dialogInterceptor: DialogInterceptor? = null
    private var editTextInterceptor: EditTextInterceptor? = null
    private var viewGroupInterceptor: ViewGroupInterceptor? = null
    private var webLoadInterceptor: WebLoadInterceptor? = null
    private var compoundButtonInterceptor: CompoundButtonInterceptor? = null
    private var radioGroupInterceptor: RadioGroupInterceptor? = null

    override fun getTableReloadInterceptor(): ReloadInterceptor<View> {
        // The elvis returns the cached instance if present, otherwise builds one and stores it via
        // also, so the callback lambda is created at most once per factory.
        return listViewReloadInterceptor ?: ListViewReloadInterceptor { table ->
            trackerFactory.tableReloadTracker?.let { tracker ->
                tracker.trackTableReload(UIView(table))
            }
        }.also { listViewReloadInterceptor = it }
    }

    /**
     * Shares scrollTracker with the list-view scroll interceptor below, but each getter caches its
     * own separate instance.
     */
    override fun getViewScrollViewInterceptor(): ViewInterceptor<View> {
        return viewScrollInterceptor ?: ViewScrollInterceptor { view, offsetX, offsetY ->
            trackerFactory.scrollTracker?.let { tracker ->
                tracker.trackScroll(UIView(view), offsetX, offsetY)
            }
        }.also { viewScrollInterceptor = it }
    }

    /**
     * Same forwarding as the view scroll interceptor, passing the view and both offsets straight
     * to trackScroll.
     */
    override fun getListViewScrollInterceptor(): ListViewScrollInterceptor {
        return listViewScrollInterceptor ?: ListViewScrollInterceptor { view, offsetX, offsetY ->
            trackerFactory.scrollTracker?.let { tracker ->
                tracker.trackScroll(UIView(view), offsetX, offsetY)
            }
        }.also { listViewScrollInterceptor = it }
    }

    /**
     * The fragment callback does two things in order: it first runs the view interceptor over the
     * fragment's view hierarchy, then reports the fragment display with its class name.
     */
    override fun getFragmentInterceptor(): FragmentInterceptor<View> {
        return fragmentInterceptor ?: FragmentInterceptorImpl { fragmentView, fragmentClassName ->
            if (fragmentView is ViewGroup) {
                getViewInterceptor().interceptView(fragmentView)
            }
            // Runs even when the fragment view is not a ViewGroup, so every display reaches the
            // tracker if one is set.
            trackerFactory.fragmentTracker?.let { tracker ->
                tracker.trackFragmentDisplay(fragmentClassName, UIView(fragmentView))
            }
        }.also { fragmentInterceptor = it }
    }

    override fun getDialogInterceptor(): DialogInterceptor {
        // The first lambda reports a dialog being shown and the second reports it being hidden;
        // both use dialogTracker looked up at event time.
        return dialogInterceptor ?: DialogInterceptorImpl(
            { dialogView ->
                trackerFactory.dialogTracker?.let { tracker ->
                    tracker.trackDialogShown(UIView(dialogView))
                }
            },
            { dialogView ->
                trackerFactory.dialogTracker?.let { tracker ->
                    tracker.trackDialogHidden(UIView(dialogView))
                }
            }
        ).also { dialogInterceptor = it }
    }

    override fun getEditTextInterceptor(): ViewInterceptor<EditText> {
        // Takes three callbacks in this order, start of input, end of input and single keystroke,
        // each forwarding its arguments unchanged to inputTracker.
        return editTextInterceptor ?: EditTextInterceptor(maskingValidator, securedViewValidator,
            { view, data, tag, masked, active, secured ->
                trackerFactory.inputTracker?.let { tracker ->
                    tracker.startInput(UIView(view), data, tag, masked, active, secured)
                }
            },
            { view, data, tag, text ->
                trackerFactory.inputTracker?.let { tracker ->
                    tracker.endInput(UIView(view), data, tag, text)
                }
            },
            { view, keystroke ->
                trackerFactory.inputTracker?.let { tracker ->
                    tracker.addKeystroke(UIView(view), keystroke)
                }
            }).also { editTextInterceptor = it }
    }

    override fun getViewInterceptor(): ViewInterceptor<ViewGroup> {
        // Passes this factory in, which gives the ViewGroup interceptor access to the other
        // getters.
        return viewGroupInterceptor ?: ViewGroupInterceptor(this)
            .also { viewGroupInterceptor = it }
    }

    override fun getWebLoadInterceptor(): WebLoadInterceptor {
        // Note the argument order swap: the callback gets the view first, but trackWebviewLoad is
        // called with the URL first.
        return webLoadInterceptor ?: WebViewInterceptor { view, url ->
            trackerFactory.webviewTracker?.let { tracker ->
                tracker.trackWebviewLoad(url, UIView(view))
            }
        }.also { webLoadInterceptor = it }
    }

    // a new instance is created on every call
    override fun getKeyboardInterceptor(): KeyboardInterceptor {
        return KeyboardInterceptorImpl(trackerFactory)
    }

    override fun getCompoundButtonInterceptor(): CompoundButtonInterceptor {
        // The third callback argument is ignored; only the checked state and the button reach the
        // tracker.
        return compoundButtonInterceptor ?: CompoundButtonInterceptorImpl(maskingValidator,
            { compoundButton, checked, _ ->
                trackerFactory.compoundButtonTracker?.let { tracker ->
                    tracker.trackCompoundButtonStateChanged(checked, UIView(compoundButton))
                }
            }).also { compoundButtonInterceptor = it }
    }

    override fun getRadioGroupInterceptor(): RadioGroupInterceptor {
        // Uses the same compoundButtonTracker call as the compound-button interceptor, so
        // radio-group changes are recorded as compound-button state changes.
        return radioGroupInterceptor ?: RadioGroupInterceptorImpl(maskingValidator,
            { compoundButton, checked, _ ->
                trackerFactory.compoundButtonTracker?.let { tracker ->
                    tracker.trackCompoundButtonStateChanged(checked, UIView(compoundButton))
                }
            }).also { radioGroupInterceptor = it }
    }
}
