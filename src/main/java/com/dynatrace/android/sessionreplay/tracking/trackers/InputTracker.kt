/*
 * Tracks one text-input session at a time: startInput opens it, addKeystroke reports each change,
 * and endInput closes it with its duration. The session id, start time and secured/masked flags
 * are mutable state shared by these methods, so calls are expected in start, keystrokes, end
 * order; keystrokes or an end without a prior start are dropped. Every reported value passes
 * through processValue. Screenshots are skipped for masked input, and for secured input as well.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.mask
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.helpers.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.model.InputEndMetadata
import com.dynatrace.android.sessionreplay.tracking.model.InputStartMetadata
import com.dynatrace.android.sessionreplay.tracking.model.KeystrokeMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ObserverHolder
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

import java.util.Date
import java.util.UUID

class InputTracker(
    private val observerHolder: ObserverHolder,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {
    companion object {
        private const val DEFAULT_NAME = "Unknown"
        private const val MASKED = "***"
    }

    /**
     * Set by startInput and kept until the next startInput; endInput clears only the id and start
     * time, not these flags.
     */
    private var isCurrentInputEventSecured = false
    private var isCurrentInputEventMasked = false
    /**
     * Non-null only between a successful startInput and endInput; addKeystroke and endInput use it
     * to tell whether a session is open.
     */
    private var currentModificationId: String? = null
    private var currentInputStart: Date? = null

    fun startInput(
        viewHolder: UIView,
        textId: String?,
        textLabel: String?,
        beforeText: String,
        isTextSecured: Boolean,
        isTextMasked: Boolean
    ) {
        val observer = observerHolder.observer ?: return

        // The flags are stored before the view check, so if the view is gone no start event is
        // sent and no id is set, yet later processValue calls still use these flags.
        isCurrentInputEventSecured = isTextSecured
        isCurrentInputEventMasked = isTextMasked

        val view = viewHolder.view ?: return
        val viewMetadata = view.getMetadata()

        val clockDate = Date()
        val inputMetadata = InputStartMetadata(
            inputModificationId = UUID.randomUUID().toString(),
            name = textLabel ?: DEFAULT_NAME,
            field = textId,
            value = processValue(beforeText)
        )

        observer.onInputStart(clockDate, viewMetadata, maskingValidator.validate(view), inputMetadata)

        // Stored only after onInputStart so keystroke and end events share this id; the start date
        // is kept to compute the duration.
        currentModificationId = inputMetadata.inputModificationId
        currentInputStart = clockDate
    }

    fun addKeystroke(
        currentView: UIView,
        value: String
    ) {
        val observer = observerHolder.observer ?: return
        // Secured input sends no keystroke events at all; only start and end record it, each with
        // the placeholder value.
        if (isCurrentInputEventSecured) return

        val currentText = currentModificationId ?: return

        val processedValue = processValue(value)
        val screenshot = if (!isCurrentInputEventMasked) {
            screenshotHandler.takeScreenshot(currentView)
        } else null

        // No event is sent when the UIView carries no metadata; this path reads
        // currentView.metadata rather than computing it from the view as startInput does.
        currentView.metadata?.let { viewMetadata ->
            observer.onKeystroke(
                Date(),
                viewMetadata,
                maskingValidator.validate(currentView.view!!),
                KeystrokeMetadata(currentText, processedValue),
                screenshot
            )
        }
    }

    fun endInput(
        currentView: UIView,
        textId: String?,
        textLabel: String?,
        text: String
    ) {
        val observer = observerHolder.observer
        val currentText = currentModificationId
        val start = currentInputStart

        // Any missing piece ends the session without an event, so a later endInput cannot reuse a
        // stale id.
        if (observer == null || currentText == null || start == null) {
            currentModificationId = null
            currentInputStart = null
            return
        }

        val processedText = processValue(text)
        val screenshot = if (!isCurrentInputEventMasked && !isCurrentInputEventSecured) {
            screenshotHandler.takeScreenshot(currentView)
        } else {
            null
        }

        currentView.metadata?.let { viewMetadata ->
            val clockDate = Date()
            // Duration in milliseconds, e.g. a start at 1000 and an end at 4500 gives 3500.
            val duration = clockDate.time - start.time

            observer.onInputEnd(
                clockDate,
                viewMetadata,
                maskingValidator.validate(currentView.view!!),
                InputEndMetadata(
                    inputModificationId = currentText,
                    name = textLabel ?: DEFAULT_NAME,
                    field = textId,
                    duration = duration,
                    value = processedText
                ),
                screenshot
            )
        }

        // Cleared even when no event was sent because the metadata was null.
        currentModificationId = null
        currentInputStart = null
    }

    /**
     * Secured wins over masked: with both flags set, "abc" becomes "***", not the result of
     * mask().
     */
    private fun processValue(value: String): String =
        when {
            isCurrentInputEventSecured -> MASKED
            isCurrentInputEventMasked -> value.mask()
            else -> value
        }
}
