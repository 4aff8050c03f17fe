/*
 * Whenever the receiver is triggered, it recomputes the connectivity state and writes it into the
 * shared NetworkStatusProvider that the rest of the code reads.
 */
package com.dynatrace.android.sessionreplay.core.connection

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo

internal class ConnectivityChangeBroadcastReceiver(
    private val networkStatusProvider: NetworkStatusProvider
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val pm = context.packageManager
        val hasPermission =
            pm.checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                context.packageName
            )
        // If the ACCESS_NETWORK_STATE permission is not granted, the provider keeps its previous
        // status.
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            // A null active network counts as disconnected, which gives NO_CONNECTION whatever the
            // metered flag says.
            val isConnected: Boolean = activeNetwork?.isConnected ?: false
            val isNetworkMetered: Boolean = cm.isActiveNetworkMetered
            networkStatusProvider.networkStatus = NetworkStatus.getNetworkStatus(isConnected, isNetworkMetered)
        }
    }
}
