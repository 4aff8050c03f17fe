/*
 * Sends tagged log messages to an AndroidNativeLogger, adding a category label to each and, when
 * enabled, the current thread's name. No logger exists until enableLogs(true) is called. While the
 * logger is null, each call is skipped by the safe call, and its message string is never built.
 */
package com.dynatrace.android.logging

object DTLogger {
    /**
     * A null value means logging is off; only enableLogs replaces it.
     */
    private var androidNativeLogger: AndroidNativeLogger? = null

    private const val TAG = "dtxSessionReplay"

    private var logThread: Boolean = false

    fun api(msg: String) {
        androidNativeLogger?.debug(TAG, "🔮 Api -> ${composeMessage(msg)}")
    }

    fun sync(msg: String) {
        androidNativeLogger?.debug(TAG, ": 🔄 Sync -> ${composeMessage(msg)}")
    }

    fun db(msg: String) {
        androidNativeLogger?.debug(TAG, "🧵 DB -> ${composeMessage(msg)}")
    }

    fun storage(msg: String) {
        androidNativeLogger?.debug(TAG, "📂 Storage -> ${composeMessage(msg)}")
    }

    fun config(msg: String) {
        androidNativeLogger?.debug(TAG, "⚙️ Config -> ${composeMessage(msg)}")
    }

    fun trackingOp(msg: String) {
        androidNativeLogger?.debug(TAG, "TrackOp -> ${composeMessage(msg)}")
    }

    fun tracking(msg: String) {
        androidNativeLogger?.debug(TAG, "🚜 Track -> ${composeMessage(msg)}")
    }

    fun info(msg: String) {
        androidNativeLogger?.info(TAG, "ℹ️ Info -> ${composeMessage(msg)}")
    }

    fun warning(msg: String) {
        androidNativeLogger?.warning(TAG, "⚠️ Warning -> ${composeMessage(msg)}")
    }

    fun error(msg: String) {
        androidNativeLogger?.error(TAG, "❌ Error -> ${composeMessage(msg)}")
    }

    /**
     * Each call with true creates a new logger, and a call with false drops it, silencing every
     * method.
     */
    fun enableLogs(enable: Boolean) {
        androidNativeLogger = if (enable) {
            AndroidNativeLogger()
        } else {
            null
        }
    }

    fun logThreads(enabled: Boolean) {
        logThread = enabled
    }

    private fun composeMessage(msg: String): String {
        return "${threadPrefix()}${msg}"
    }

    /**
     * With logThread true on a thread named "main", this yields "Thread [main]: " ahead of the
     * message.
     */
    private fun threadPrefix(): String {
        return if (logThread) {
            "Thread [${Thread.currentThread().name}]: "
        } else {
            ""
        }
    }
}
