/*
 * Errors from data storage: a record not found, or a save or update failure that wraps its cause.
 * Each case has its own toString text.
 */
package com.dynatrace.android.sessionreplay.model

sealed class DataError {
    object NotFound : DataError() {
        override fun toString(): String {
            return "DataError.NotFound"
        }
    }

    data class SaveError(val throwable: Throwable) : DataError() {
        override fun toString(): String {
            return "SaveError(throwable=$throwable)"
        }
    }

    data class UpdateError(val throwable: Throwable) : DataError() {
        override fun toString(): String {
            return "UpdateError(throwable=$throwable)"
        }
    }
}
