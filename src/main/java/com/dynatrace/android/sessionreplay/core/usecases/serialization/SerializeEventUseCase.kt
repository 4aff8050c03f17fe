/*
 * Turns one recorded UI event into a JSON object for session replay output. start first rejects
 * keyboard shown and hidden types, then picks a builder by runtime subclass. Every builder starts
 * from serializeBaseEvent and chains extra keys onto the same JSONObject, since put returns the
 * object it changes. The event JSON is then wrapped in an envelope that holds the element's
 * coordinates, its masking flag and a one-element events array. The class keeps no state between
 * calls.
 */
package com.dynatrace.android.sessionreplay.core.usecases.serialization

import com.dynatrace.android.sessionreplay.core.usecases.UseCase
import com.dynatrace.android.sessionreplay.model.AlertViewEvent
import com.dynatrace.android.sessionreplay.model.CompoundButtonEvent
import com.dynatrace.android.sessionreplay.model.CustomEvent
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.EventType
import com.dynatrace.android.sessionreplay.model.FragmentEvent
import com.dynatrace.android.sessionreplay.model.GestureEvent
import com.dynatrace.android.sessionreplay.model.InputEndEvent
import com.dynatrace.android.sessionreplay.model.InputKeystrokeEvent
import com.dynatrace.android.sessionreplay.model.InputStartEvent
import com.dynatrace.android.sessionreplay.model.KeyboardShownEvent
import com.dynatrace.android.sessionreplay.model.LifecycleEvent
import com.dynatrace.android.sessionreplay.model.NavigationDrawerEvent
import com.dynatrace.android.sessionreplay.model.NavigationEvent
import com.dynatrace.android.sessionreplay.model.ResolutionEvent
import com.dynatrace.android.sessionreplay.model.Result
import com.dynatrace.android.sessionreplay.model.ScrollEvent
import com.dynatrace.android.sessionreplay.model.SerializationError
import com.dynatrace.android.sessionreplay.model.TouchEvent
import com.dynatrace.android.sessionreplay.model.WebViewLoadEvent

import org.json.JSONArray
import org.json.JSONObject

class SerializeEventUseCase : UseCase<Event, Result<JSONObject, SerializationError>> {
    override fun start(event: Event): Result<JSONObject, SerializationError> {
        // The check reads the type field, not the class, so any event whose type is KEYBOARD_SHOWN
        // or KEYBOARD_HIDDEN fails with DisabledEvent before any JSON is built, whatever its
        // subclass.
        if (event.isDisabledEvent()) {
            return Result.Error(SerializationError.DisabledEvent)
        }

        // The first matching subclass wins. A subclass not listed here, or a plain Event, falls to
        // else and gets only startTime, the optional screenshotId and type.
        val eventJson = when (event) {
            is TouchEvent -> serializeTouchEvent(event)
            is GestureEvent -> serializeGestureEvent(event)
            is ResolutionEvent -> serializeResolutionEvent(event)
            is CustomEvent -> serializeCustomEvent(event)
            is WebViewLoadEvent -> serializeWebViewLoadEvent(event)
            is ScrollEvent -> serializeScrollEvent(event)
            is LifecycleEvent -> serializeLifecycleEvent(event)
            is InputStartEvent -> serializeInputStartEvent(event)
            is InputEndEvent -> serializeInputEndEvent(event)
            is InputKeystrokeEvent -> serializeInputKeystrokeEvent(event)
            is NavigationEvent -> serializeNavigationEvent(event)
            is FragmentEvent -> serializeFragmentEvent(event)
            is AlertViewEvent -> serializeDialogEvent(event)
            is KeyboardShownEvent -> serializeKeyboardShownEvent(event)
            is CompoundButtonEvent -> serializeCompoundButtonEvent(event)
            is NavigationDrawerEvent -> serializeNavigationDrawerEvent(event)
            else -> serializeBaseEvent(event)
        }

        // coord is ordered x, y, width, height. With no uiMetadata, every entry is 0 and masked is
        // false, giving {"coord":[0,0,0,0],"masked":false,"events":[{...}]}.
        val rootJson = JSONObject()
            .put(
                "coord",
                JSONArray()
                    .put(event.uiMetadata?.positionX ?: 0)
                    .put(event.uiMetadata?.positionY ?: 0)
                    .put(event.uiMetadata?.width ?: 0)
                    .put(event.uiMetadata?.height ?: 0),
            )
            .put("masked", event.uiMetadata?.isMasked ?: false)
            .put("events", JSONArray().put(eventJson))

        return Result.Success(rootJson)
    }

    private fun Event.isDisabledEvent() = this.type == EventType.KEYBOARD_HIDDEN || this.type == EventType.KEYBOARD_SHOWN

    /**
     * Compound button, lifecycle, dialog and navigation drawer events all write their enum value
     * under the same action key, and only the type field from serializeBaseEvent tells them apart.
     */
    private fun serializeCompoundButtonEvent(params: CompoundButtonEvent) = serializeBaseEvent(params)
        .put("action", params.action.value)

    /**
     * keyboardFrame uses the same x, y, width, height order as the envelope's coord array.
     */
    private fun serializeKeyboardShownEvent(params: KeyboardShownEvent) = serializeBaseEvent(params)
        .put(
            "keyboardFrame",
            JSONArray()
                .put(params.keyboardPosition.x)
                .put(params.keyboardPosition.y)
                .put(params.keyboardPosition.width)
                .put(params.keyboardPosition.height),
        )

    private fun serializeWebViewLoadEvent(params: WebViewLoadEvent) = serializeBaseEvent(params)
        .put("loadedUrl", params.url)

    private fun serializeScrollEvent(params: ScrollEvent) = serializeBaseEvent(params)
        .put("x", params.x)
        .put("y", params.y)

    private fun serializeLifecycleEvent(params: LifecycleEvent) = serializeBaseEvent(params)
        .put("action", params.action.value)

    private fun serializeNavigationEvent(params: NavigationEvent) = serializeBaseEvent(params)
        .put("navType", params.navType.value)

    /**
     * Input start, input end and keystroke events all write under value, with keystrokes taking
     * keystrokeValue, so readers need type to tell the three apart.
     */
    private fun serializeInputStartEvent(params: InputStartEvent) = serializeBaseEvent(params)
        .put("value", params.value)

    private fun serializeInputEndEvent(params: InputEndEvent) = serializeBaseEvent(params)
        .put("value", params.value)

    private fun serializeInputKeystrokeEvent(params: InputKeystrokeEvent) = serializeBaseEvent(params)
        .put("value", params.keystrokeValue)

    private fun serializeCustomEvent(params: CustomEvent) = serializeBaseEvent(params)
        .put("name", params.name)

    /**
     * belongsToRageTap is written only when true, so a missing key means the tap is not part of a
     * rage tap. For example, a tap of duration 120 at (10, 20) yields duration, x and y with no
     * rage key.
     */
    private fun serializeTouchEvent(params: TouchEvent) = serializeBaseEvent(params)
        .put("duration", params.duration)
        .put("x", params.x)
        .put("y", params.y)
        .apply { if (params.isRageTap) put("belongsToRageTap", params.isRageTap) }

    /**
     * Each checkpoint becomes [x, y, elapsedTime]. Two checkpoints give [[x1,y1,t1],[x2,y2,t2]],
     * and an empty list gives an empty array.
     */
    private fun serializeGestureEvent(params: GestureEvent) = serializeBaseEvent(params)
        .put("checkpoints", params.checkpoints.map { JSONArray(listOf(it.x, it.y, it.elapsedTime)) }.let { JSONArray(it) })

    private fun serializeResolutionEvent(params: ResolutionEvent) = serializeBaseEvent(params)
        .put("orientation", params.orientation)
        .put("height", params.height)
        .put("width", params.width)

    private fun serializeFragmentEvent(params: FragmentEvent) = serializeBaseEvent(params)
        .put("name", params.fragmentName)

    private fun serializeDialogEvent(params: AlertViewEvent) = serializeBaseEvent(params)
        .put("action", params.action.value)

    private fun serializeNavigationDrawerEvent(params: NavigationDrawerEvent) = serializeBaseEvent(params)
        .put("action", params.action.value)

    /**
     * Every builder starts here, so these keys are in every event object. A later put with the
     * same key would replace them.
     */
    private fun serializeBaseEvent(params: Event): JSONObject {
        val json = JSONObject()
            .put("startTime", params.startTime.time)
        // When screenshotId is null, the key is left out entirely rather than written as a JSON
        // null.
        if (params.screenshotId != null) json.put("screenshotId", params.screenshotId)
        return json
            .put("type", mapToSerializedEventType(params.type))
    }

    /**
     * The when has no else and is used as a value, so it must cover every EventType, and a new
     * constant will not compile until it is mapped here. Some output names differ from the enum
     * names, for example INPUT_KEYSTROKE maps to inputChange and COMPOUND_BUTTON maps to
     * switchView.
     */
    private fun mapToSerializedEventType(type: EventType) = when (type) {
        EventType.CUSTOM -> "custom"
        EventType.GESTURE -> "gesture"
        EventType.INPUT_START -> "inputStart"
        EventType.INPUT_END -> "inputEnd"
        EventType.INPUT_KEYSTROKE -> "inputChange"
        EventType.LIFECYCLE -> "lifecycle"
        EventType.DISPLAY_VIEW -> "displayView"
        EventType.RESOLUTION -> "resolution"
        EventType.SCROLL -> "scroll"
        EventType.TABLE_RELOAD -> "loadTable"
        EventType.TOUCH -> "touch"
        EventType.WEBVIEW_LOAD -> "webLoadFinished"
        EventType.GENERIC_START_SESSION -> "startSession"
        EventType.NAVIGATION -> "navigation"
        EventType.FRAGMENT -> "fragment"
        EventType.ALERTVIEW -> "alertView"
        EventType.KEYBOARD_SHOWN -> "keyboardShown"
        EventType.KEYBOARD_HIDDEN -> "keyboardHidden"
        EventType.COMPOUND_BUTTON -> "switchView"
        EventType.NAVIGATION_DRAWER -> "navigationDrawer"
    }
}
