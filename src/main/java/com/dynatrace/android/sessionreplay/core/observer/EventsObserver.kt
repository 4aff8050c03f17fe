/*
 * Turns tracking callbacks (screen, dialog, touch, gesture, input, keyboard, lifecycle, navigation
 * and others) into model Event objects and sends each one down a single path that checks for a
 * current visit id and schedules the work. Each callback that receives view metadata converts it
 * to UIMetadata with the caller's masking flag through one extension function, and most of them
 * pass along an optional Bitmap. trackEvent drops the event with a warning when TrackingState has
 * no current visit id. Otherwise enqueueEvent raises the Espresso idling counter and, inside a
 * Context from ContextExecutor, launches a coroutine on a main-dispatcher scope. Internal suspend
 * helpers switch to the IO dispatcher to wrap bitmaps, compute screenshot info and save images,
 * and two more helpers queue track-event and save-log tasks on TaskManager.
 */
package com.dynatrace.android.sessionreplay.core.observer

import android.content.Context
import android.graphics.Bitmap
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.core.EspressoIdlingResource
import com.dynatrace.android.sessionreplay.core.TrackingState
import com.dynatrace.android.sessionreplay.core.executor.saveLogTask
import com.dynatrace.android.sessionreplay.core.executor.trackEventTask
import com.dynatrace.android.sessionreplay.core.executor.TaskManager
import com.dynatrace.android.sessionreplay.core.manager.ContextExecutor
import com.dynatrace.android.sessionreplay.core.usecases.event.TrackEventUseCase
import com.dynatrace.android.sessionreplay.core.usecases.log.SaveLogUseCase
import com.dynatrace.android.sessionreplay.core.usecases.screenshot.SaveScreenshotUseCase
import com.dynatrace.android.sessionreplay.core.utils.BitmapWrapper
import com.dynatrace.android.sessionreplay.core.utils.DispatchersWrapper
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfo
import com.dynatrace.android.sessionreplay.data.screenshots.ScreenshotInfoHelper
import com.dynatrace.android.sessionreplay.model.AlertViewAction
import com.dynatrace.android.sessionreplay.model.AlertViewEvent
import com.dynatrace.android.sessionreplay.model.Checkpoint
import com.dynatrace.android.sessionreplay.model.CompoundButtonAction
import com.dynatrace.android.sessionreplay.model.CompoundButtonEvent
import com.dynatrace.android.sessionreplay.model.CustomEvent
import com.dynatrace.android.sessionreplay.model.DisplayViewEvent
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.EventType
import com.dynatrace.android.sessionreplay.model.FileError
import com.dynatrace.android.sessionreplay.model.FragmentEvent
import com.dynatrace.android.sessionreplay.model.GenericEvent
import com.dynatrace.android.sessionreplay.model.GestureEvent
import com.dynatrace.android.sessionreplay.model.InputEndEvent
import com.dynatrace.android.sessionreplay.model.InputKeystrokeEvent
import com.dynatrace.android.sessionreplay.model.InputStartEvent
import com.dynatrace.android.sessionreplay.model.KeyboardHiddenEvent
import com.dynatrace.android.sessionreplay.model.KeyboardPosition
import com.dynatrace.android.sessionreplay.model.KeyboardShownEvent
import com.dynatrace.android.sessionreplay.model.LifecycleAction
import com.dynatrace.android.sessionreplay.model.LifecycleEvent
import com.dynatrace.android.sessionreplay.model.Log
import com.dynatrace.android.sessionreplay.model.NavigationDrawerAction
import com.dynatrace.android.sessionreplay.model.NavigationDrawerEvent
import com.dynatrace.android.sessionreplay.model.NavigationEvent
import com.dynatrace.android.sessionreplay.model.NavigationType
import com.dynatrace.android.sessionreplay.model.ResolutionEvent
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScrollEvent
import com.dynatrace.android.sessionreplay.model.TableReloadEvent
import com.dynatrace.android.sessionreplay.model.TouchEvent
import com.dynatrace.android.sessionreplay.model.UIMetadata
import com.dynatrace.android.sessionreplay.model.WebViewLoadEvent
import com.dynatrace.android.sessionreplay.tracking.model.CompoundButtonMetadata
import com.dynatrace.android.sessionreplay.tracking.model.CustomMetadata
import com.dynatrace.android.sessionreplay.tracking.model.FragmentMetadata
import com.dynatrace.android.sessionreplay.tracking.model.GestureMetadata
import com.dynatrace.android.sessionreplay.tracking.model.InputEndMetadata
import com.dynatrace.android.sessionreplay.tracking.model.InputStartMetadata
import com.dynatrace.android.sessionreplay.tracking.model.KeyboardMetadata
import com.dynatrace.android.sessionreplay.tracking.model.KeystrokeMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ResolutionMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ScrollMetadata
import com.dynatrace.android.sessionreplay.tracking.model.TouchMetadata
import com.dynatrace.android.sessionreplay.tracking.model.ViewMetadata
import com.dynatrace.android.sessionreplay.tracking.model.WebViewMetadata
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements TrackingObserver by building one Event per callback and forwarding it to trackEvent.
 * The default DispatchersWrapper pairs Dispatchers.Main with Dispatchers.IO. Passing a different
 * wrapper changes both the thread where launched coroutines start and the thread used by the IO
 * helpers.
 */
internal class EventsObserver(
    private val contextExecutor: ContextExecutor,
    private val state: TrackingState,
    private val taskManager: TaskManager,
    private val screenshotInfoHelper: ScreenshotInfoHelper,
    private val saveTmpScreenshotUseCase: SaveScreenshotUseCase,
    private val dispatchersWrapper: DispatchersWrapper =
        DispatchersWrapper(
            mainDispatcher = Dispatchers.Main,
            ioDispatcher = Dispatchers.IO
        )
) : TrackingObserver {
    /**
     * The scope starts its coroutines on the main dispatcher, and work moves to IO only inside the
     * withContext helpers below. With a SupervisorJob, a failing launched coroutine does not
     * cancel the scope, so later events can still be launched.
     */
    private val coroutineScope = CoroutineScope(dispatchersWrapper.mainDispatcher + SupervisorJob())

    override fun onFragmentShown(
        time: Date,
        viewMetadata: ViewMetadata,
        isMasked: Boolean,
        fragmentMetadata: FragmentMetadata,
        bitmap: Bitmap?
    ) {
        // The event name comes from the fragment metadata. The bitmap travels separately from the
        // event so the launched coroutine can handle it.
        trackEvent(
            FragmentEvent(
                name = fragmentMetadata.name,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    /**
     * Shares its shape with onDialogHidden, and the two differ only in the APPEAR or DISAPPEAR
     * action.
     */
    override fun onDialogShown(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        trackEvent(
            AlertViewEvent(
                action = AlertViewAction.APPEAR,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onDialogHidden(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        trackEvent(
            AlertViewEvent(
                action = AlertViewAction.DISAPPEAR,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onDisplay(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        // Carries only the start time and UI metadata, plus the optional bitmap.
        trackEvent(
            DisplayViewEvent(
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onResolutionChange(
        time: Date,
        viewMetadata: ViewMetadata,
        isMasked: Boolean,
        resolutionMetadata: ResolutionMetadata,
        bitmap: Bitmap?
    ) {
        // Height and width are read from viewMetadata twice: once as the event's own fields and
        // once inside the UIMetadata built by getUiMetadata.
        trackEvent(
            ResolutionEvent(
                orientation = resolutionMetadata.orientation,
                height = viewMetadata.viewHeight,
                width = viewMetadata.viewWidth,
                startTime = time,
                uIMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onTouch(time: Date, systemTimestamp: Long, touchMetadata: TouchMetadata) {
        // Touch events carry no view metadata and no bitmap. They record both the Date and the
        // separate systemTimestamp passed in by the caller.
        trackEvent(
            TouchEvent(
                duration = touchMetadata.duration,
                x = touchMetadata.x,
                y = touchMetadata.y,
                systemTime = systemTimestamp,
                startTime = time
            )
        )
    }

    override fun onGesture(time: Date, gestureMetadata: GestureMetadata) {
        val gestureEvent = GestureEvent(
            startTime = time
        )
        // Each checkpoint's elapsed time is its own time minus the gesture start. For example, if
        // the start is 1000 and a checkpoint's time is 1250, the stored elapsed time is 250. A
        // checkpoint earlier than the start produces a negative value and is kept.
        gestureMetadata.checkpoints.forEach {
            gestureEvent.addCheckpoint(
                Checkpoint(
                    elapsedTime = it.time - time.time,
                    x = it.x,
                    y = it.y
                )
            )
        }
        // The gesture is tracked without a bitmap, after all checkpoints have been added in the
        // order they appear in the metadata.
        trackEvent(gestureEvent)
    }

    override fun onTableReload(
        time: Date,
        viewMetadata: ViewMetadata,
        isMasked: Boolean,
        bitmap: Bitmap?
    ) {
        // TableReloadEvent takes its UI metadata through a parameter named metadata, not
        // uiMetadata.
        trackEvent(
            TableReloadEvent(
                startTime = time,
                metadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onCustom(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, customMetadata: CustomMetadata, bitmap: Bitmap?) {
        // The event name comes from customName in the custom metadata.
        trackEvent(
            CustomEvent(
                name = customMetadata.customName,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onInputStart(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, inputStartMetadata: InputStartMetadata) {
        // Input start takes no bitmap, unlike onInputEnd and onKeystroke. The modification id
        // copied here can be matched with the same field on the later keystroke and input-end
        // events.
        trackEvent(
            InputStartEvent(
                field = inputStartMetadata.field,
                name = inputStartMetadata.name,
                value = inputStartMetadata.value,
                modificationId = inputStartMetadata.inputModificationId,
                uiMetadata = viewMetadata.getUiMetadata(isMasked),
                startTime = time
            )
        )
    }

    override fun onInputEnd(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, inputEndMetadata: InputEndMetadata, bitmap: Bitmap?) {
        // Adds the input duration to the same field, name, value and modification id that input
        // start records.
        trackEvent(
            InputEndEvent(
                field = inputEndMetadata.field,
                name = inputEndMetadata.name,
                value = inputEndMetadata.value,
                duration = inputEndMetadata.duration,
                modificationId = inputEndMetadata.inputModificationId,
                uiMetadata = viewMetadata.getUiMetadata(isMasked),
                startTime = time
            ),
            bitmap = bitmap
        )
    }

    override fun onKeystroke(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, keystrokeMetadata: KeystrokeMetadata, bitmap: Bitmap?) {
        // Records the keystroke value against the input modification id.
        trackEvent(
            InputKeystrokeEvent(
                keystrokeValue = keystrokeMetadata.keystrokeValue,
                modificationId = keystrokeMetadata.inputModificationId,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onScroll(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, scrollMetadata: ScrollMetadata, bitmap: Bitmap?) {
        // The scroll position comes from the scroll metadata. The view size and position come from
        // the view metadata.
        trackEvent(
            ScrollEvent(
                x = scrollMetadata.x,
                y = scrollMetadata.y,
                startTime = time,
                uIMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onKeyboardChange(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, keyboardMetadata: KeyboardMetadata, bitmap: Bitmap?) {
        // The log line is written before the event is built, so it appears even when trackEvent
        // later drops the event for lack of a visit id.
        DTLogger.tracking("Keyboard change [isOpen: ${keyboardMetadata.isOpen}]")
        // isOpen picks the event type. Only the shown event records the keyboard's x, y, width and
        // height.
        trackEvent(
            if (keyboardMetadata.isOpen) {
                KeyboardShownEvent(
                    keyboardPosition = KeyboardPosition(
                        x = keyboardMetadata.x,
                        y = keyboardMetadata.y,
                        width = keyboardMetadata.width,
                        height = keyboardMetadata.height
                    ),
                    startTime = time,
                    uIMetadata = viewMetadata.getUiMetadata(isMasked)
                )
            } else {
                KeyboardHiddenEvent(
                    startTime = time,
                    uiMetadata = viewMetadata.getUiMetadata(isMasked)
                )
            },
            bitmap = bitmap
        )
    }

    override fun onNavigationDrawerOpened(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        // Shares its shape with onNavigationDrawerClosed, and the two differ only in the OPEN or
        // CLOSE action.
        trackEvent(
            NavigationDrawerEvent(
                action = NavigationDrawerAction.OPEN,
                startTime = time,
                uIMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onNavigationDrawerClosed(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        trackEvent(
            NavigationDrawerEvent(
                action = NavigationDrawerAction.CLOSE,
                startTime = time,
                uIMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onWebViewLoad(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, webViewMetadata: WebViewMetadata, bitmap: Bitmap?) {
        // The loaded URL is copied from the web view metadata.
        trackEvent(
            WebViewLoadEvent(
                url = webViewMetadata.url,
                startTime = time,
                metadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    override fun onForeground(time: Date) {
        // Lifecycle events carry only the action and time, with no UI metadata or bitmap.
        trackEvent(
            LifecycleEvent(
                action = LifecycleAction.TO_FOREGROUND,
                startTime = time
            )
        )
    }

    override fun onBackground(time: Date) {
        trackEvent(
            LifecycleEvent(
                action = LifecycleAction.TO_BACKGROUND,
                startTime = time
            )
        )
    }

    override fun onBackNavigation(time: Date) {
        // The three system navigation callbacks below differ only in the NavigationType they
        // record.
        trackEvent(NavigationEvent(navType = NavigationType.BACK, startTime = time))
    }

    override fun onHomeNavigation(time: Date) {
        trackEvent(NavigationEvent(navType = NavigationType.HOME, startTime = time))
    }

    override fun onRecentsNavigation(time: Date) {
        trackEvent(NavigationEvent(navType = NavigationType.RECENTS, startTime = time))
    }

    override fun onGenericEvent(time: Date, type: String, viewMetadata: ViewMetadata, isMasked: Boolean, bitmap: Bitmap?) {
        // EventType.valueOf needs type to match a constant name exactly, including case. Any other
        // string throws IllegalArgumentException on the caller's thread before trackEvent is
        // reached.
        trackEvent(
            GenericEvent(
                type = EventType.valueOf(type),
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap,
        )
    }

    override fun onCompoundStateChanged(time: Date, viewMetadata: ViewMetadata, isMasked: Boolean, compoundButtonMetadata: CompoundButtonMetadata, bitmap: Bitmap?) {
        // Maps one enum to another by constant name. If CompoundButtonAction has no constant with
        // that name, valueOf throws before any event is built.
        val action = CompoundButtonAction.valueOf(compoundButtonMetadata.action.name)
        trackEvent(
            CompoundButtonEvent(
                action = action,
                startTime = time,
                uiMetadata = viewMetadata.getUiMetadata(isMasked)
            ),
            bitmap = bitmap
        )
    }

    /**
     * The masking flag comes from the caller, not from the view metadata. Size and position are
     * copied as they are.
     */
    private fun ViewMetadata.getUiMetadata(isMasked: Boolean): UIMetadata {
        return UIMetadata(height = this.viewHeight, width = this.viewWidth, positionX = this.positionX, positionY = this.positionY, isMasked = isMasked)
    }

    /**
     * The visit id is read when the callback fires, so the event belongs to whichever visit is
     * current at that moment. If the id is null, the event and its bitmap are discarded and only a
     * warning is logged. The also call returns the non-null id, so the elvis branch runs only when
     * there is no id.
     */
    private fun trackEvent(event: Event, bitmap: Bitmap? = null) {
        state.currentVisitId?.also {
            enqueueEvent(visitId = it, event = event, bitmap = bitmap)
        } ?: DTLogger.warning("There is no valid visit id")
    }

    private fun enqueueEvent(visitId: String, event: Event, bitmap: Bitmap? = null) {
        // The counter is raised before the work is handed to the executor, so idling checks treat
        // this event as pending from this point on.
        EspressoIdlingResource.increment()
        // The executor supplies the Context. The launched block receives this observer, the
        // bitmap, the event, that context and the visit id, and runs on the main-dispatcher scope.
        contextExecutor.execute { context ->
            coroutineScope.launch(block = EventsObserverEnqueueEventClosure1x1(this@EventsObserver, bitmap, event, context, visitId))
        }
    }

    /**
     * Computes the ScreenshotInfo for the given image bytes on the IO dispatcher, so the helper's
     * work stays off the main thread.
     */
    internal suspend fun getScreenshotId(image: ByteArray): ScreenshotInfo =
        withContext(dispatchersWrapper.ioDispatcher) {
            screenshotInfoHelper.getScreenshotInfo(image)
        }

    /**
     * Saves the wrapper's byte array together with its screenshot info on the IO dispatcher. It
     * returns the use case's Result, which is either the ScreenshotInfo or a FileError.
     */
    internal suspend fun persistImage(screenshotInfo: ScreenshotInfo, bitmapWrapper: BitmapWrapper): Result<ScreenshotInfo, FileError> =
        withContext(dispatchersWrapper.ioDispatcher) {
            saveTmpScreenshotUseCase.start(SaveScreenshotUseCase.Params(screenshotInfo, bitmapWrapper.byteArray))
        }

    /**
     * Wraps the visit id and event in TrackEventUseCase parameters, builds a track-event task from
     * them and queues it with the given context.
     */
    internal fun enqueueTrackEventTask(context: Context, visitId: String, event: Event) =
        taskManager.enqueueTask(context, trackEventTask(TrackEventUseCase.Params(visitId, event)))

    /**
     * Queues a save-log task for the log in the same way as enqueueTrackEventTask, with no visit
     * id.
     */
    internal fun enqueueLogTask(context: Context, log: Log) =
        taskManager.enqueueTask(context, saveLogTask(SaveLogUseCase.Params(log)))

    /**
     * A null receiver returns null without switching dispatchers. A non-null bitmap is wrapped on
     * the IO dispatcher.
     */
    internal suspend fun Bitmap?.wrapBitmap(): BitmapWrapper? {
        return this?.let { withContext(dispatchersWrapper.ioDispatcher, EventsObserverWrapBitmapClosure2x1(it)) }
    }
}
