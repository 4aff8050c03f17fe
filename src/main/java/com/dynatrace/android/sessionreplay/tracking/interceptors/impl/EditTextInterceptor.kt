/*
 * Hooks an EditText for session tracking. interceptView computes the resource name, class name and
 * the secured and masked flags once, then wraps the focus listener to report gains and losses with
 * the current text, adds a text watcher unless the field is secured, and reports focus the field
 * already has. The flags stay fixed from interception onwards.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.hasValidId
import com.dynatrace.android.sessionreplay.tracking.interceptors.ViewInterceptor
import com.dynatrace.android.sessionreplay.tracking.listeners.TrackableTextWatcher
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

internal class EditTextInterceptor(
    private val maskingValidator: Validation<View>,
    private val securedViewValidator: Validation<View>,
    private val inputTakeFocusHandler: (view: View, className: String, id: String, text: String, isSecured: Boolean, isMasked: Boolean) -> Unit,
    private val inputLoseFocusHandler: (view: View, className: String, id: String, text: String) -> Unit,
    private val inputTextChangeHandler: (view: View, text: String) -> Unit
) : ViewInterceptor<EditText> {

    companion object {
        private const val UNKNOWN_RESOURCE_NAME = "Unknown name"
    }

    override fun interceptView(editText: EditText) {
        val name = getResourceName(editText)
        val id = editText.id
        val className = editText.javaClass.simpleName
        val isSecured = securedViewValidator.validate(editText)
        // A secured field is always treated as masked; the masking validator is asked only when
        // the secured validator rejects the field.
        val isMasked = isSecured || maskingValidator.validate(editText)

        DTLogger.tracking("Intercepting EditText $id name: $name")

        // Captured before replacement so the wrapper can forward every focus event to it;
        // otherwise the app's own listener would stop firing.
        val originalListener = editText.onFocusChangeListener

        // Report focus changes, then pass them on to any previously set listener
        editText.setOnFocusChangeListener { view: View, hasFocus: Boolean ->

            val text = (view as EditText).text.toString()

            if (hasFocus) {
                DTLogger.tracking("EditText $name has focus.")
                // The id argument receives the resource entry name, not the numeric id.
                inputTakeFocusHandler(view, className, name, text, isSecured, isMasked)
            } else if (!hasFocus) {
                DTLogger.tracking("EditText $name lost focus.")
                inputLoseFocusHandler(view, className, name, text)
            }
            originalListener?.onFocusChange(view, hasFocus)
        }

        // Secured fields get no text watcher, so their keystrokes never reach
        // inputTextChangeHandler.
        if (!isSecured) {
            editText.addTextChangedListener(TrackableTextWatcher(inputTextChangeHandler, UIView(editText)))
        }

        // The listener fires only on later focus changes, so focus held before interception is
        // reported here.
        if (editText.hasFocus()) {
            inputTakeFocusHandler(editText, className, name, editText.text.toString(), isSecured, isMasked)
        }
    }

    /**
     * Returns the placeholder when the id is invalid or missing from the resources.
     */
    private fun getResourceName(view: EditText) =
        if (view.hasValidId()) {
            try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: Resources.NotFoundException) {
                UNKNOWN_RESOURCE_NAME
            }
        } else {
            UNKNOWN_RESOURCE_NAME
        }
}
