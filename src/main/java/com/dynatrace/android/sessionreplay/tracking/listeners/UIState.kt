/*
 * Shared holder for the resumed activity's name and decor view, null when unset.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import com.dynatrace.android.sessionreplay.tracking.model.UIView

class UIState {
    var currentActivityName: String? = null
    var currentView: UIView? = null
}
