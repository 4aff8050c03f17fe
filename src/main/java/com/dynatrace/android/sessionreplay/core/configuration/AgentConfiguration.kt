/*
 * Declares read-only agent settings: server id, optional app id, server URL and a certificate
 * validation flag.
 */
package com.dynatrace.android.sessionreplay.core.configuration

internal interface AgentConfiguration {

    val serverId: Int

    val appId: String?

    val serverUrl: String?

    val isCertificateValidationEnabled: Boolean
}
