package com.dynatrace.android.sessionreplay.tracking.validator.masking.rules

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.dynatrace.android.sessionreplay.tracking.validator.Validation

/**
 * Validation that checks if the input is a secured text view or a secured text input layout
 *
 */
class SecuredViewValidator : Validation<View> {
    override fun validate(subject: View): Boolean = isSecuredTextView(subject) || isSecuredTextInputLayout(subject)

    private fun isSecuredTextInputLayout(view: View): Boolean {
        // returns true if it is a secured text input layout (contains a secured text view)
        if (!isTextInputLayout(view)) {
            // A view that is not a non-empty TextInputLayout is never treated as a secured layout
            // here.
            return false
        }
        var isSecuredInputLayout = false
        runCatching {
            (view as? ViewGroup)?.apply {
                (getChildAt(0) as? FrameLayout)?.apply {
                    // Checks each child of the first FrameLayout; one password field is enough.
                    for (index in 0..<childCount) {
                        runCatching {
                            getChildAt(index).run {
                                isSecuredInputLayout = isSecuredInputLayout || isSecuredTextView(this)
                            }
                        }.onFailure { return@apply }
                    }
                } ?: return false
            }
        }.onFailure {
            // Any failure walking the hierarchy counts as not secured.
            return false
        }
        return isSecuredInputLayout
    }

    private fun isTextInputLayout(view: View): Boolean {
        // returns true if the view is a TextInputLayout that has at least one child
        try {
            val hasNoChildren = ((view as ViewGroup).childCount) == 0
            return !(view::class.java.name != "com.google.android.material.textfield.TextInputLayout" || hasNoChildren)
        } catch (_: Throwable) {
            // If the view is not a ViewGroup or inspection throws, this reports true and the
            // caller decides by walking the children.
            return true
        }
    }

    private fun isSecuredTextView(view: View): Boolean {
        // returns true if the input type variation is one of the password variations

        if (view !is TextView) {
            return false
        }

        // get the variation of the TextView input type by masking, right shifting and comparing the result with the shifted password variations
        val contentType = (view.inputType and InputType.TYPE_MASK_VARIATION) shr 4

        // Comparing inputType shifted right by 4 strips the low 4 class bits, e.g. 0x81 and 0x80
        // both become 0x8, but the class bits themselves are not checked.
        return contentType == 0x10.shr(4) || // NUMBER PASSWORD
            contentType == 0x90.shr(4) || // VISIBLE PASSWORD
            contentType == 0x80.shr(4) || // TEXT PASSWORD
            contentType == 0xe0.shr(4) // WEB PASSWORD
    }
}
