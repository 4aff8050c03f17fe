/*
 * Models a REST call's outcome: Success carries the status code and body text; Error splits into
 * invalid input, network failure and error status.
 */
package com.dynatrace.android.sessionreplay.core.connection.restclient

sealed class Response {
    data class Success(val statusCode: Int, val data: String) : Response()

    sealed class Error : Response() {
        data class InvalidParameter(val message: String? = null) : Error()
        data class NetworkError(val exception: Exception) : Error()
        data class ServerError(val statusCode: Int, val errorMessage: String) : Error()
    }
}
