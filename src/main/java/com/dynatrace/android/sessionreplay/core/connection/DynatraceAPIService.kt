/*
 * Callers pass a visit id, the raw payload bytes and a keep-alive choice, and get back a Response
 * for the upload.
 */
package com.dynatrace.android.sessionreplay.core.connection

import com.dynatrace.android.sessionreplay.core.connection.restclient.Response

interface DynatraceAPIService {

    fun sendBeacon(params: DynatraceAPIParams): Response

    class DynatraceAPIParams(
        @Suppress("MemberVisibilityCanBePrivate") val visitId: String,
        val data: ByteArray,
        @Suppress("MemberVisibilityCanBePrivate") val keepConnectionAlive: Boolean = false
    )
}
