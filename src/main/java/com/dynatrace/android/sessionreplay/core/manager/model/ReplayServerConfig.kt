/*
 * Bundles server-supplied replay limits and self-monitoring flags into one immutable value.
 */
package com.dynatrace.android.sessionreplay.core.manager.model

data class ReplayServerConfig(
    val serverId: Int,
    val retentionTimeInMinutes: Int,
    val maxBeaconSizeKb: Int,
    val dataProtocolVersion: Int,
    val selfMonitoring: SelfMonitoringFlags
)
