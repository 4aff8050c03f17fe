/*
 * Sends one beacon synchronously: it checks appId and serverUrl from AgentConfiguration, builds
 * query parameters and headers, and returns the result of RestClient.post. Failed checks return
 * InvalidParameter without touching the network.
 */
package com.dynatrace.android.sessionreplay.core.connection

import com.dynatrace.android.agent.Version
import com.dynatrace.android.sessionreplay.core.configuration.AgentConfiguration
import com.dynatrace.android.sessionreplay.core.connection.restclient.Response
import com.dynatrace.android.sessionreplay.core.connection.restclient.RestClient
import com.dynatrace.android.sessionreplay.core.utils.currentTime

internal class SyncDynatraceAPIService(
    private val restClient: RestClient,
    private val agentConfig: AgentConfiguration
) : DynatraceAPIService {

    override fun sendBeacon(params: DynatraceAPIService.DynatraceAPIParams): Response {

        val appId = agentConfig.appId

        // appId is checked before serverUrl, so when both are missing only the appId message comes
        // back.
        if (appId.isNullOrEmpty()) {
            return Response.Error.InvalidParameter("appId is null or empty")
        }
        val serverUrl = agentConfig.serverUrl
        if (serverUrl.isNullOrEmpty()) {
            return Response.Error.InvalidParameter("serverUrl is null or empty")
        }

        // The timestamp and visit id change on each call; the server id, app id and agent version
        // come from configuration and Version.
        val queryParams = mapOf(
            "type" to "m",
            "pt" to "2",
            "cts" to "0",
            "resp" to "json",
            "tt" to "mraandroid",
            "srvid" to agentConfig.serverId.toString(),
            "app" to appId,
            "va" to Version.getFullVersion(),
            "tx" to currentTime().toString(),
            "si" to params.visitId
        )

        // Content-Length is the payload byte count, so a 512-byte body sends "512". The Connection
        // header is "close" unless keepConnectionAlive is set.
        val headers = mapOf(
            "Content-Type" to CONTENT_TYPE_BINARY,
            "Connection" to if (params.keepConnectionAlive) CONNECTION_KEEP_ALIVE else CONNECTION_CLOSE,
            "Content-Length" to params.data.size.toString()
        )

        // Certificate validation for this request follows the agent configuration flag.
        return restClient.post(
            serverUrl = serverUrl,
            body = params.data,
            queryParams = queryParams,
            headers = headers,
            certificateValidation = agentConfig.isCertificateValidationEnabled
        )
    }

    private companion object {
        const val CONTENT_TYPE_BINARY = "application/octet-stream"
        const val CONNECTION_CLOSE = "close"
        const val CONNECTION_KEEP_ALIVE = "keep-alive"
    }
}
