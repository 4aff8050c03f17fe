/*
 * Holds the status with both reads and writes locked on the instance, so updates are seen across
 * threads.
 */
package com.dynatrace.android.sessionreplay.core.connection

/**
 * Until the first update, an unmetered connection is assumed.
 */
internal class NetworkStatusProviderImpl(networkStatus: NetworkStatus = NetworkStatus.UNMETERED_CONNECTION) :
    NetworkStatusProvider {

    private var status = networkStatus

    override var networkStatus: NetworkStatus
        get() = synchronized(this) {
            status
        }
        set(value) = synchronized(this) {
            status = value
        }
}
