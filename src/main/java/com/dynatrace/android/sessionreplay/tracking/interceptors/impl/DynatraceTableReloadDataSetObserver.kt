/*
 * Runs the supplied handler on each data-set change notification, after the base DataSetObserver
 * callback.
 */
package com.dynatrace.android.sessionreplay.tracking.interceptors.impl

import android.database.DataSetObserver

class DynatraceTableReloadDataSetObserver(private val handler: () -> Unit) : DataSetObserver() {

    override fun onChanged() {
        super.onChanged()

        handler()
    }
}
