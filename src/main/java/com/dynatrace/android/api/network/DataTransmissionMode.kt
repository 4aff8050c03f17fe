package com.dynatrace.android.api.network

import com.dynatrace.android.sessionreplay.core.configuration.TransmissionMode

/**
 * Defines the available data transmission modes for data upload.
 *
 * This enum is used to "tag" the actual `TransmissionMode` class,
 * which cannot be exposed in the public API.
 *
 * @property mode The actual [TransmissionMode] associated with the transmission mode.
 *
 */
enum class DataTransmissionMode(
    internal val mode: TransmissionMode
) {
    /**
     * Sends data only when the network connection is not metered.
     * This mode helps reduce data costs by avoiding transmissions over metered connections.
     */
    NOT_METERED_NETWORK(TransmissionMode.NOT_METERED_NETWORK),

    /**
     * Continuously transmits data regardless of network type.
     * This mode ensures real-time data delivery at the cost of potentially higher bandwidth usage.
     */
    ALWAYS(TransmissionMode.ALWAYS)
}
