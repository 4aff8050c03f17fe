/*
 * Rebuilds a stored session-replay Event from the current row of an Android database Cursor. map
 * reads the "type" column, picks the builder for that EventType, and the builder reads the columns
 * that kind of event needs plus the shared id and start time and, for most kinds, the screenshot
 * id and size. After the builder returns, map attaches view metadata from five view_* columns, or
 * null when any of them is null. Every read looks its column up by name with
 * getColumnIndexOrThrow. The cursor must already sit on a row; the mapper never moves it and keeps
 * no state between calls.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.database.Cursor
import com.dynatrace.android.sessionreplay.model.AlertViewAction
import com.dynatrace.android.sessionreplay.model.AlertViewEvent
import com.dynatrace.android.sessionreplay.model.CompoundButtonAction
import com.dynatrace.android.sessionreplay.model.CompoundButtonEvent
import com.dynatrace.android.sessionreplay.model.CustomEvent
import com.dynatrace.android.sessionreplay.model.DisplayViewEvent
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.EventType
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
import com.dynatrace.android.sessionreplay.model.NavigationDrawerAction
import com.dynatrace.android.sessionreplay.model.NavigationDrawerEvent
import com.dynatrace.android.sessionreplay.model.NavigationEvent
import com.dynatrace.android.sessionreplay.model.NavigationType
import com.dynatrace.android.sessionreplay.model.ResolutionEvent
import com.dynatrace.android.sessionreplay.model.ScrollEvent
import com.dynatrace.android.sessionreplay.model.TableReloadEvent
import com.dynatrace.android.sessionreplay.model.TouchEvent
import com.dynatrace.android.sessionreplay.model.UIMetadata
import com.dynatrace.android.sessionreplay.model.WebViewLoadEvent
import java.util.Date

/**
 * Holds no fields, so one instance can map any number of rows and cursors in turn.
 */
class ToEventMapper : Mapper<Cursor, Event> {

    /**
     * The when is used as a value, so Kotlin requires it to cover every EventType constant; adding
     * a constant breaks compilation here until a builder branch is added.
     */
    override fun map(source: Cursor): Event {
        val eventType = getEventType(source)

        val event = when (eventType) {
            EventType.CUSTOM -> createCustomEvent(source)
            EventType.GESTURE -> createGestureEvent(source)
            EventType.INPUT_START -> createInputStartEvent(source)
            EventType.INPUT_END -> createInputEndEvent(source)
            EventType.INPUT_KEYSTROKE -> createInputKeystrokeEvent(source)
            EventType.LIFECYCLE -> createLifecycleEvent(source)
            EventType.DISPLAY_VIEW -> createDisplayViewEvent(source)
            EventType.RESOLUTION -> createResolutionEvent(source)
            EventType.SCROLL -> createScrollEvent(source)
            EventType.TOUCH -> createTouchEvent(source)
            EventType.WEBVIEW_LOAD -> createWebViewLoadEvent(source)
            EventType.TABLE_RELOAD -> createTableReloadEvent(source)
            EventType.GENERIC_START_SESSION -> createGenericEvent(source)
            EventType.NAVIGATION -> createNavigationEvent(source)
            EventType.FRAGMENT -> createFragmentDisplayEvent(source)
            EventType.ALERTVIEW -> createDialogDisplayEvent(source)
            EventType.KEYBOARD_SHOWN -> createKeyboardShownEvent(source)
            EventType.KEYBOARD_HIDDEN -> createKeyboardHiddenEvent(source)
            EventType.COMPOUND_BUTTON -> createCompoundButtonEvent(source)
            EventType.NAVIGATION_DRAWER -> createNavigationDrawerEvent(source)
        }
        // Metadata is set here for every type rather than in each builder, so the five view_*
        // columns must exist in the query even for rows whose event never has a view; a missing
        // column throws before any event is returned.
        event.uiMetadata = getViewMetadata(source)
        return event
    }

    /**
     * The row id is read as text and passed unchanged to every event.
     */
    private fun getEventId(cursor: Cursor): String =
        cursor.getString(cursor.getColumnIndexOrThrow("_id"))

    /**
     * The stored long is treated as milliseconds since the epoch, which is what the Date(long)
     * constructor expects; 1000 becomes one second after the epoch.
     */
    private fun getStartTime(cursor: Cursor): Date =
        Date(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")))

    /**
     * The nullable return type lets a row with no screenshot id pass through as null instead of
     * failing.
     */
    private fun getScreenshotId(cursor: Cursor): String? =
        cursor.getString(cursor.getColumnIndexOrThrow("screenshot_id"))

    private fun getScreenshotSize(cursor: Cursor): Long =
        cursor.getLong(cursor.getColumnIndexOrThrow("screenshot_size"))

    /**
     * valueOf matches the stored text against constant names exactly and case-sensitively; an
     * unknown or differently cased name throws IllegalArgumentException, so the whole row fails to
     * map.
     */
    private fun getEventType(cursor: Cursor): EventType =
        EventType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")))

    /**
     * Declared non-null, so every input row is expected to hold text in input_modification.
     */
    private fun getInputModification(cursor: Cursor): String =
        cursor.getString(cursor.getColumnIndexOrThrow("input_modification"))

    private fun getName(cursor: Cursor): String =
        cursor.getString(cursor.getColumnIndexOrThrow("name"))

    /**
     * All or nothing: metadata is built only when all five columns are non-null. For height 100,
     * width 200, x 10, y 20 and is_masked 1 it yields UIMetadata(100, 200, 10, 20, true); note
     * height comes before width in the constructor.
     */
    private fun getViewMetadata(cursor: Cursor): UIMetadata? {
        val heightIndex = cursor.getColumnIndexOrThrow("view_height")
        val widthIndex = cursor.getColumnIndexOrThrow("view_width")
        val positionXIndex = cursor.getColumnIndexOrThrow("view_position_x")
        val positionYIndex = cursor.getColumnIndexOrThrow("view_position_y")
        val isMaskedIndex = cursor.getColumnIndexOrThrow("view_is_masked")

        // Nulls are checked before any getInt call, so a partly filled row gives null instead of
        // an object built from whatever getInt returns for a null cell.
        return if (!cursor.isNull(heightIndex) &&
            !cursor.isNull(widthIndex) &&
            !cursor.isNull(positionXIndex) &&
            !cursor.isNull(positionYIndex) &&
            !cursor.isNull(isMaskedIndex)
        ) {
            val height = cursor.getInt(heightIndex)
            val width = cursor.getInt(widthIndex)
            val positionX = cursor.getInt(positionXIndex)
            val positionY = cursor.getInt(positionYIndex)
            // Only the value 1 counts as masked; 0 or any other number means not masked.
            val isMasked = cursor.getInt(isMaskedIndex) == 1
            UIMetadata(height, width, positionX, positionY, isMasked)
        } else {
            null
        }
    }

    /**
     * Passes the row's own type back into the event, so a GENERIC_START_SESSION row keeps that
     * type; map reaches this builder only for that type.
     */
    private fun createGenericEvent(cursor: Cursor): GenericEvent =
        GenericEvent(
            getEventType(cursor),
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )

    /**
     * Custom events take their label from the shared "name" column instead of a type value.
     */
    private fun createCustomEvent(cursor: Cursor): CustomEvent =
        CustomEvent(
            getName(cursor),
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )

    /**
     * Gestures read only id and start time; their screenshot columns are never looked at.
     */
    private fun createGestureEvent(cursor: Cursor): GestureEvent =
        GestureEvent(getEventId(cursor), getStartTime(cursor))

    /**
     * input_field and input_value are read as raw strings and handed on unchanged; the same two
     * columns are shared with input end events.
     */
    private fun createInputStartEvent(cursor: Cursor): InputStartEvent {
        val inputField =
            cursor.getString(cursor.getColumnIndexOrThrow("input_field"))
        val inputValue =
            cursor.getString(cursor.getColumnIndexOrThrow("input_value"))
        return InputStartEvent(
            inputField,
            inputValue,
            getName(cursor),
            getInputModification(cursor),
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * Same fields as an input start plus a duration read as a long from the "duration" column,
     * which touch events also use.
     */
    private fun createInputEndEvent(cursor: Cursor): InputEndEvent {
        val inputField =
            cursor.getString(cursor.getColumnIndexOrThrow("input_field"))
        val inputValue =
            cursor.getString(cursor.getColumnIndexOrThrow("input_value"))
        val duration =
            cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
        return InputEndEvent(
            inputField,
            inputValue,
            duration,
            getName(cursor),
            getInputModification(cursor),
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * Keystrokes carry only the value and modification, with no field or name.
     */
    private fun createInputKeystrokeEvent(cursor: Cursor): InputKeystrokeEvent {
        val inputValue =
            cursor.getString(cursor.getColumnIndexOrThrow("input_value"))
        return InputKeystrokeEvent(
            inputValue,
            getInputModification(cursor),
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * The event_subtype column holds the name of a different enum per type (lifecycle, dialog,
     * navigation, compound button and drawer rows), so its text must match a constant of the enum
     * for this row's type or valueOf throws.
     */
    private fun createLifecycleEvent(cursor: Cursor): LifecycleEvent {
        val action = LifecycleAction.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow("event_subtype"))
        )
        return LifecycleEvent(action, getEventId(cursor), getStartTime(cursor))
    }

    private fun createDisplayViewEvent(cursor: Cursor): DisplayViewEvent =
        DisplayViewEvent(
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )

    /**
     * Orientation is passed on as the stored integer, not mapped to any constant; argument order
     * is orientation, height, width.
     */
    private fun createResolutionEvent(cursor: Cursor): ResolutionEvent {
        val orientation =
            cursor.getInt(cursor.getColumnIndexOrThrow("orientation"))
        val height =
            cursor.getInt(cursor.getColumnIndexOrThrow("height"))
        val width =
            cursor.getInt(cursor.getColumnIndexOrThrow("width"))
        return ResolutionEvent(
            orientation,
            height,
            width,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * Scroll and touch rows share the "x" and "y" columns.
     */
    private fun createScrollEvent(cursor: Cursor): ScrollEvent {
        val x =
            cursor.getInt(cursor.getColumnIndexOrThrow("x"))
        val y =
            cursor.getInt(cursor.getColumnIndexOrThrow("y"))
        return ScrollEvent(
            x,
            y,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * Touch events keep both the start time and a separate system_time long, and carry no
     * screenshot id or size.
     */
    private fun createTouchEvent(cursor: Cursor): TouchEvent {
        val x =
            cursor.getInt(cursor.getColumnIndexOrThrow("x"))
        val y =
            cursor.getInt(cursor.getColumnIndexOrThrow("y"))
        val duration =
            cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
        val systemTime =
            cursor.getLong(cursor.getColumnIndexOrThrow("system_time"))
        val rageTap =
            cursor.getInt(cursor.getColumnIndexOrThrow("rage_tap"))
        val event = TouchEvent(
            duration,
            x,
            y,
            systemTime,
            getEventId(cursor),
            getStartTime(cursor)
        )
        // The rage flag is set after construction because the constructor does not take it; only a
        // stored 1 marks a rage tap, so 0 and 2 both give false.
        event.isRageTap = rageTap == 1
        return event
    }

    /**
     * The url is read as a raw string and passed on unchanged.
     */
    private fun createWebViewLoadEvent(cursor: Cursor): WebViewLoadEvent {
        val url =
            cursor.getString(cursor.getColumnIndexOrThrow("url"))
        return WebViewLoadEvent(
            url,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    private fun createTableReloadEvent(cursor: Cursor): TableReloadEvent =
        TableReloadEvent(
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )

    /**
     * name is passed by name, after the four shared arguments.
     */
    private fun createFragmentDisplayEvent(cursor: Cursor): FragmentEvent =
        FragmentEvent(
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor),
            name = getName(cursor)
        )

    /**
     * Built for ALERTVIEW rows; the subtype must name an AlertViewAction constant.
     */
    private fun createDialogDisplayEvent(cursor: Cursor): AlertViewEvent {
        val action = AlertViewAction.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow("event_subtype"))
        )
        return AlertViewEvent(
            action,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * KeyboardPosition takes x, y, width, height in that order, so a keyboard at (0, 1500) sized
     * 1080 by 800 becomes KeyboardPosition(0, 1500, 1080, 800).
     */
    private fun createKeyboardShownEvent(cursor: Cursor): KeyboardShownEvent {
        val position = KeyboardPosition(
            cursor.getInt(cursor.getColumnIndexOrThrow("keyboard_position_x")),
            cursor.getInt(cursor.getColumnIndexOrThrow("keyboard_position_y")),
            cursor.getInt(cursor.getColumnIndexOrThrow("keyboard_width")),
            cursor.getInt(cursor.getColumnIndexOrThrow("keyboard_height"))
        )

        return KeyboardShownEvent(
            position,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    private fun createKeyboardHiddenEvent(cursor: Cursor): KeyboardHiddenEvent =
        KeyboardHiddenEvent(
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )

    /**
     * Navigation events read only the subtype, id and start time, no screenshot data.
     */
    private fun createNavigationEvent(cursor: Cursor): NavigationEvent {
        val type = NavigationType.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow("event_subtype"))
        )
        return NavigationEvent(type, getEventId(cursor), getStartTime(cursor))
    }

    /**
     * Declared to return the base Event type, which is all map needs; the object built is still a
     * CompoundButtonEvent.
     */
    private fun createCompoundButtonEvent(cursor: Cursor): Event {
        val action = CompoundButtonAction.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow("event_subtype"))
        )
        return CompoundButtonEvent(
            action,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }

    /**
     * Same shape as the compound button builder, with the subtype parsed as a
     * NavigationDrawerAction.
     */
    private fun createNavigationDrawerEvent(cursor: Cursor): NavigationDrawerEvent {
        val action = NavigationDrawerAction.valueOf(
            cursor.getString(cursor.getColumnIndexOrThrow("event_subtype"))
        )
        return NavigationDrawerEvent(
            action,
            getEventId(cursor),
            getStartTime(cursor),
            getScreenshotId(cursor),
            getScreenshotSize(cursor)
        )
    }
}
