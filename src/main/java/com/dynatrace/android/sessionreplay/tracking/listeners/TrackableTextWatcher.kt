/*
 * Forwards every text edit of a field to a callback as the view plus its full new text, and skips
 * the call when the UIView holds no view.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dynatrace.android.sessionreplay.tracking.model.UIView

internal class TrackableTextWatcher(
    private val inputTextChange: (View, String) -> Unit,
    private val currentView: UIView
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
        currentView.view?.let { inputTextChange.invoke(it, s.toString()) } ?: Unit

    override fun afterTextChanged(s: Editable) { /*ignore*/ }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /*ignore*/ }
}
