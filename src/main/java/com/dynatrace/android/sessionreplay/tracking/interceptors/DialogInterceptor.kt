/*
 * Contract notified when a dialog's view is shown or hidden.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors

import android.view.View

interface DialogInterceptor {
    fun interceptDialogShown(view: View)
    fun interceptDialogHidden(view: View)
}
