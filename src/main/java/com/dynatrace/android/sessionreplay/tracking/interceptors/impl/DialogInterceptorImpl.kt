/*
 * Adapts the DialogInterceptor interface to two caller-supplied functions, passing each shown
 * dialog's view to the first and each hidden one's view to the second, unchanged.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.view.View
import com.dynatrace.android.sessionreplay.tracking.interceptors.DialogInterceptor

internal class DialogInterceptorImpl(
    private val dialogShownHandler: (view: View) -> Unit,
    private val dialogHiddenHandler: (view: View) -> Unit
) : DialogInterceptor {

    override fun interceptDialogShown(view: View) {
        dialogShownHandler(view)
    }

    override fun interceptDialogHidden(view: View) {
        dialogHiddenHandler(view)
    }
}
