/*
 * Each method passes the tag and message straight to the matching android.util.Log level; nothing
 * is filtered or formatted here.
 */
package com.dynatrace.android.logging

import android.util.Log

/**
 * Writes to the Android log.
 */
class AndroidNativeLogger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun warning(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
