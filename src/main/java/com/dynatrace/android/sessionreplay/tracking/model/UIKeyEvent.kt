/*
 * Wraps an Android KeyEvent, exposing only its key code and action.
 */
package com.dynatrace.android.sessionreplay.tracking.model

import android.view.KeyEvent

internal class UIKeyEvent(private val keyEvent: KeyEvent) {

    val keyCode: Int
        get() = keyEvent.keyCode
    val action: Int
        get() = keyEvent.action

    /**
     * These values equal Android's own back key code and down/up actions.
     */
    companion object {
        const val KEYCODE_BACK = 4
        const val ACTION_DOWN = 0
        const val ACTION_UP = 1
    }

}
