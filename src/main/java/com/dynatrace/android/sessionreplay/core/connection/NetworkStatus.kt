/*
 * Holds three connectivity states; getNetworkStatus checks the connection first, so metering only
 * matters when connected.
 */
package com.dynatrace.android.sessionreplay.core.connection

enum class NetworkStatus {
    NO_CONNECTION,
    METERED_CONNECTION,
    UNMETERED_CONNECTION;

    companion object {
        /**
         * For example, (true, true) gives METERED_CONNECTION, while (false, true) gives
         * NO_CONNECTION.
         */
        fun getNetworkStatus(isConnected: Boolean, isNetworkMetered: Boolean): NetworkStatus {
            return if (!isConnected) {
                NO_CONNECTION
            } else {
                if (isNetworkMetered) {
                    METERED_CONNECTION
                } else {
                    UNMETERED_CONNECTION
                }
            }
        }
    }
}
