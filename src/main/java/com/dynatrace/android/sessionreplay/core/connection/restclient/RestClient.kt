/*
 * POSTs a byte body to a server URL with query parameters and headers, returning a Response.
 */
package com.dynatrace.android.sessionreplay.core.connection.restclient

internal interface RestClient {

    fun post(
        serverUrl: String,
        body: ByteArray,
        queryParams: Map<String, String>,
        headers: Map<String, String>,
        certificateValidation: Boolean
    ): Response
}
