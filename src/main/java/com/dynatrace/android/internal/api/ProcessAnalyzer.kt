package com.dynatrace.android.internal.api

import android.app.Application
import android.os.Build
import android.os.Process

/**
 * Tells whether this is the app's own (main) process, whose name is the package name.
 */
class ProcessAnalyzer {
    /**
     * An unknown process name counts as the main process, so the method answers true when neither
     * source gives a name.
     */
    fun isInternalProcess(): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            readProcessName()
        } ?: return true
        return !processName.contains(':')
    }

    private fun readProcessName(): String? = try {
        // The cmdline file is padded with zero bytes, and trimming every char up to a space strips
        // them.
        java.io.File("/proc/${Process.myPid()}/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
    } catch (e: java.io.IOException) {
        null
    }
}
