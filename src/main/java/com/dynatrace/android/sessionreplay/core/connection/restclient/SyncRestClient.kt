/*
 * Sends one blocking HTTP POST over HttpURLConnection and maps the outcome to a Response. post
 * builds the URL with encoded query parameters, sets the method and headers, writes the body, then
 * reads the normal or the error stream by status code. A malformed URL yields InvalidParameter
 * before any connection opens, and an IOException while writing or reading yields NetworkError.
 */
package com.dynatrace.android.sessionreplay.core.connection.restclient

import com.dynatrace.android.logging.DTLogger
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

internal class SyncRestClient : RestClient {

    override fun post(
        serverUrl: String,
        body: ByteArray,
        queryParams: Map<String, String>,
        headers: Map<String, String>,
        certificateValidation: Boolean
    ): Response {
        val url: URL
        // Only MalformedURLException maps to InvalidParameter here; for example, "host/path"
        // without a scheme fails in the URL constructor.
        try {
            url = buildURL(serverUrl, queryParams)
        } catch (mue: MalformedURLException) {
            return Response.Error.InvalidParameter("Invalid serverUrl")
        }
        val conn = openConnection(url, certificateValidation)
        // The method and headers are set before writeBody because requesting the output stream
        // connects, after which they can no longer change.
        conn.requestMethod = "POST"
        setHeaders(conn, headers)
        return try {
            writeBody(conn, body)
            readResponse(conn)
        } catch (ioe: IOException) {
            DTLogger.error("POST request failed with exception: " + ioe.localizedMessage)
            Response.Error.NetworkError(ioe)
        } finally {
            conn.disconnect()
        }
    }

    @Throws(UnsupportedEncodingException::class, java.net.MalformedURLException::class)
    private fun buildURL(serverUrl: String, queryParams: Map<String, String>): URL {
        val url: URL
        url = if (queryParams.isEmpty()) {
            URL(serverUrl)
        } else {
            URL(serverUrl + "?" + buildParams(queryParams))
        }
        return url
    }

    @Throws(UnsupportedEncodingException::class)
    private fun buildParams(params: Map<String, String>): String {
        val paramStrings = params.entries.map {
            utf8(it.key) + "=" + utf8(it.value)
        }
        return paramStrings.joinToString("&")
    }

    @Throws(IOException::class)
    private fun readBody(inputStream: InputStream): String {
        val sb = StringBuffer()
        // use closes the reader and the stream; readLine drops line terminators, so a body of
        // "a\nb" returns "ab".
        BufferedReader(InputStreamReader(inputStream)).use {
            var line = it.readLine()
            while (line != null) {
                sb.append(line)
                line = it.readLine()
            }
        }
        return sb.toString()
    }

    private fun setHeaders(conn: HttpURLConnection, headers: Map<String, String>) {
        for (entry in headers) {
            conn.setRequestProperty(entry.key, entry.value)
        }
    }

    @Throws(IOException::class)
    private fun readResponse(conn: HttpURLConnection): Response {
        // A code of 400 or above becomes ServerError with the error stream text, or "" when the
        // connection has no error stream; any lower code reads inputStream into Success.
        return if (conn.responseCode >= CODE_RANGE_CLIENT_ERROR) {
            Response.Error.ServerError(conn.responseCode, conn.errorStream?.let { readBody(it) } ?: "")
        } else {
            Response.Success(conn.responseCode, readBody(conn.inputStream))
        }
    }

    @Throws(IOException::class)
    private fun writeBody(conn: HttpURLConnection, body: ByteArray) {
        conn.doOutput = true
        // Fixed-length mode sends body.size as Content-Length and streams without buffering the
        // whole body.
        conn.setFixedLengthStreamingMode(body.size)
        DataOutputStream(conn.outputStream).use { it.write(body) }
    }

    private fun openConnection(url: URL, certificateValidation: Boolean): HttpURLConnection {
        return url.openConnection() as HttpURLConnection
    }

    @Throws(UnsupportedEncodingException::class)
    private fun utf8(value: String): String = URLEncoder.encode(value, "UTF-8")

    companion object {
        private const val CODE_RANGE_CLIENT_ERROR = 400
    }
}
