/*
 * Converts an Event into ContentValues for a database write. Every event writes the same common
 * columns, and adds view geometry when it has UI metadata. A type check on the concrete event then
 * adds that type's own fields. Several event types share column names such as name, event_subtype,
 * x, y and duration, so only the stored type column tells a reader how to read them. Enum-valued
 * subtypes are stored by constant name.
 */
package com.dynatrace.android.sessionreplay.data.mappers

import android.content.ContentValues

import com.dynatrace.android.sessionreplay.model.AlertViewEvent
import com.dynatrace.android.sessionreplay.model.CompoundButtonEvent
import com.dynatrace.android.sessionreplay.model.CustomEvent
import com.dynatrace.android.sessionreplay.model.Event
import com.dynatrace.android.sessionreplay.model.FragmentEvent
import com.dynatrace.android.sessionreplay.model.InputEndEvent
import com.dynatrace.android.sessionreplay.model.InputKeystrokeEvent
import com.dynatrace.android.sessionreplay.model.InputStartEvent
import com.dynatrace.android.sessionreplay.model.KeyboardShownEvent
import com.dynatrace.android.sessionreplay.model.LifecycleEvent
import com.dynatrace.android.sessionreplay.model.NavigationDrawerEvent
import com.dynatrace.android.sessionreplay.model.NavigationEvent
import com.dynatrace.android.sessionreplay.model.ResolutionEvent
import com.dynatrace.android.sessionreplay.model.ScrollEvent
import com.dynatrace.android.sessionreplay.model.TouchEvent
import com.dynatrace.android.sessionreplay.model.WebViewLoadEvent

internal class FromEventMapper : Mapper<Event, ContentValues> {

    // Flattens an event into columns: common fields first, then the fields of its concrete type.
    override fun map(source: Event): ContentValues {
        val contentValues = ContentValues()

        contentValues.put("_id", source.id)
        // The type is stored by enum constant name, so renaming a constant changes the value that
        // gets written.
        contentValues.put("type", source.type.name)
        // Stored as epoch milliseconds taken from the Date.
        contentValues.put("start_time", source.startTime.time)
        contentValues.put("screenshot_id", source.screenshotId)
        contentValues.put("screenshot_size", source.screenshotSize)

        // Without UI metadata the five view columns are never put, so those keys are absent from
        // the values.
        source.uiMetadata?.let {
            contentValues.put("view_height", it.height)
            contentValues.put("view_width", it.width)
            contentValues.put("view_position_x", it.positionX)
            contentValues.put("view_position_y", it.positionY)
            // Booleans are written as 1 or 0, and rage_tap below follows the same rule.
            contentValues.put("view_is_masked", if (it.isMasked) 1 else 0)
        }

        // The when is a statement, so an event that matches no branch keeps only the common
        // columns. If one event type extends another, the earlier branch wins.
        when (source) {
            is CustomEvent -> contentValues.put("name", source.name)

            is InputStartEvent -> {
                contentValues.put("input_field", source.field)
                contentValues.put("name", source.name)
                contentValues.put("input_value", source.value)
                contentValues.put("input_modification", source.modificationId)
            }

            is InputEndEvent -> {
                // Same columns as input start, plus the duration column that touch events also
                // fill.
                contentValues.put("input_field", source.field)
                contentValues.put("name", source.name)
                contentValues.put("input_value", source.value)
                contentValues.put("duration", source.duration)
                contentValues.put("input_modification", source.modificationId)
            }

            is InputKeystrokeEvent -> {
                // The keystroke goes into the same input_value column that the start and end input
                // events use for the field value.
                contentValues.put("input_value", source.keystrokeValue)
                contentValues.put("input_modification", source.modificationId)
            }

            is LifecycleEvent -> contentValues.put("event_subtype", source.action.name)

            is NavigationEvent -> contentValues.put("event_subtype", source.navType.name)

            is ResolutionEvent -> {
                // Resolution uses its own height and width columns, separate from the view_ and
                // keyboard_ dimensions.
                contentValues.put("orientation", source.orientation)
                contentValues.put("height", source.height)
                contentValues.put("width", source.width)
            }

            is ScrollEvent -> {
                contentValues.put("x", source.x)
                contentValues.put("y", source.y)
            }

            is TouchEvent -> {
                // Touch reuses the x and y columns that scroll events fill.
                contentValues.put("x", source.x)
                contentValues.put("y", source.y)
                contentValues.put("duration", source.duration)
                contentValues.put("system_time", source.systemTime)
                contentValues.put("rage_tap", if (source.isRageTap) 1 else 0)
            }

            is WebViewLoadEvent -> contentValues.put("url", source.url)

            is FragmentEvent -> contentValues.put("name", source.fragmentName)

            is AlertViewEvent -> contentValues.put("event_subtype", source.action.name)

            is KeyboardShownEvent -> {
                // The keyboard rectangle is split into four flat columns.
                contentValues.put("keyboard_position_x", source.keyboardPosition.x)
                contentValues.put("keyboard_position_y", source.keyboardPosition.y)
                contentValues.put("keyboard_width", source.keyboardPosition.width)
                contentValues.put("keyboard_height", source.keyboardPosition.height)
            }

            is CompoundButtonEvent -> contentValues.put("event_subtype", source.action.name)

            is NavigationDrawerEvent -> contentValues.put("event_subtype", source.action.name)
        }

        // Fields an event lacks are absent from the returned values rather than set to null.
        return contentValues
    }
}
