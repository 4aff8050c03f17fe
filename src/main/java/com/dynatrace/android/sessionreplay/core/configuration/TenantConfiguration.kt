package com.dynatrace.android.sessionreplay.core.configuration

/**
 * Limits and versions the server gave for building beacons.
 */
interface TenantConfiguration {

    /**
     * Counted in bytes, and one beacon's body must fit within it.
     */
    val maxBeaconSizeInBytes: Int

    val dataProtocolVersion: Int

    val selfMonitoringFlags: Int
}
