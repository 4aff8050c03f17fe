/*
 * A closed set of failures an API call can report: objects cover fixed cases, and data classes
 * carry a message or status code. Each case overrides toString with its own text, so callers can
 * branch exhaustively with when and still print a readable reason.
 */
package com.dynatrace.android.sessionreplay.model

sealed class APIError {
    object NetworkError : APIError() {
        override fun toString(): String {
            return "APIError.NetworkError"
        }
    }

    data class InvalidParameter(val message: String? = null) : APIError() {
        override fun toString(): String {
            return "APIError.InvalidParameter(message=$message)"
        }
    }

    data class GenericServerError(val statusCode: Int) : APIError() {
        override fun toString(): String {
            return "APIError.ServerError(statusCode=$statusCode)"
        }

        init {
            // Construction throws IllegalArgumentException outside 400 to 599. For example, 503
            // passes, while 302 and 600 fail.
            require(statusCode < 600 && statusCode >= 400)
        }
    }

    data class InvalidResponseFormat(val message: String) : APIError() {
        override fun toString(): String {
            return "Invalid Response, not a json response: $message"
        }
    }

    object ResponseStatusError : APIError() {
        override fun toString(): String {
            return "Response 200 with status Error"
        }
    }

    object EmergencyStop : APIError() {
        override fun toString(): String {
            return "APIError.EmergencyStop"
        }
    }
}
