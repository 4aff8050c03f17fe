/*
 * Shared, writable holder for the current connectivity status.
 */
package com.dynatrace.android.sessionreplay.core.connection

interface NetworkStatusProvider {
    var networkStatus: NetworkStatus
}
