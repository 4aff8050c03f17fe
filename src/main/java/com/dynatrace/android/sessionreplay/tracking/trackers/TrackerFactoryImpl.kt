/*
 * Hands out the session-replay trackers, each wired to the tracking observer, the screenshot
 * handler and the masking validator it needs. updateObserver and removeObserver change only the
 * shared holder. Each per-call getter copies the holder's current observer into a new tracker,
 * while the three eager trackers keep the holder itself. A tracker obtained earlier keeps the
 * observer it was built with, even after that observer is replaced or removed.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.ObserverHolder
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

/**
 * Trackers that keep state across calls (input, lifecycle, request) are built once and
 * read the observer from the shared holder; the others are built per call with the observer of the
 * moment, so a removed observer stops them at once.
 */
internal class TrackerFactoryImpl(
    private val observerHolder: ObserverHolder,
    private val uiState: UIState,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) : TrackerFactory {

    /**
     * Read on every access, so it is null after removeObserver until updateObserver sets a new
     * observer.
     */
    private val observer: TrackingObserver?
        get() = observerHolder.observer

    fun updateObserver(observer: TrackingObserver) {
        observerHolder.observer = observer
    }

    fun removeObserver() {
        observerHolder.observer = null
    }

    /**
     * Each read of a getter-backed property builds a new tracker, so two reads never return the
     * same instance.
     */
    override val resolutionTracker: ResolutionTracker
        get() = ResolutionTracker(observer, screenshotHandler, maskingValidator)
    override val touchTracker: TouchTracker
        get() = TouchTracker(observer)
    override val scrollTracker: ScrollTracker
        get() = ScrollTracker(observer, screenshotHandler, maskingValidator)
    override val tableReloadTracker: TableReloadTracker
        get() = TableReloadTracker(observer, screenshotHandler, maskingValidator)
    override val gestureTracker: GestureTracker
        get() = GestureTracker(observer)
    override val fragmentTracker: FragmentTracker
        get() = FragmentTracker(observer, screenshotHandler, maskingValidator)
    /**
     * Built when the factory is built and held for the factory's whole life, so every read returns
     * this same instance.
     */
    override val inputTracker: InputTracker = InputTracker(observerHolder, screenshotHandler, maskingValidator)
    override val webviewTracker: WebviewTracker
        get() = WebviewTracker(observer, screenshotHandler, maskingValidator)
    override val keyboardTracker: KeyboardTracker
        get() = KeyboardTracker(observer, screenshotHandler, maskingValidator)
    override val compoundButtonTracker: CompoundButtonTracker
        get() = CompoundButtonTracker(observer, screenshotHandler, maskingValidator)
    override val displayViewTracker: DisplayViewTracker
        get() = DisplayViewTracker(observer, screenshotHandler, maskingValidator)
    override val navigationTracker: NavigationTracker
        get() = NavigationTracker(observer, uiState)
    override val lifecycleTracker: LifecycleTracker = LifecycleTracker(observerHolder, uiState)
    override val navigationDrawerTracker: NavigationDrawerTracker
        get() = NavigationDrawerTracker(observer, screenshotHandler, maskingValidator)
    override val dialogTracker: DialogTracker
        get() = DialogTracker(observer, screenshotHandler, maskingValidator)
    /**
     * Gets neither the observer nor the holder, so observer changes never reach it through this
     * factory.
     */
    override val requestTracker: RequestTracker = RequestTracker(uiState, screenshotHandler)
}
