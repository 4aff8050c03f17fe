/*
 * A closed set of singleton serialization failures, one for a disabled event and one for a JSON
 * failure; toString returns each one's qualified name.
 */
package com.dynatrace.android.sessionreplay.model

sealed class SerializationError {

    object DisabledEvent : SerializationError() {
        override fun toString(): String = "SerializationError.DisabledEvent"
    }

    object JsonSerializationError : SerializationError() {
        override fun toString(): String = "SerializationError.JsonSerializationError"
    }
}
