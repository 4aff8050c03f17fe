/*
 * Registers a broadcast receiver for system dialog close intents and turns their reason extra into
 * home or recents callbacks. startWatch registers at most once until stopWatch unregisters the
 * receiver and clears it, so the two can be called in pairs repeatedly.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

internal class NavigationWatcher(
    val context: Context,
    val navigationCallback: NavigationCallback
) {
    private var receiver: NavigationReceiver? = null
    private val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    fun startWatch() {
        if (this.receiver == null) {
            this.receiver = NavigationReceiver(navigationCallback)

            // From Android 13 a runtime receiver must declare whether it is exported; this one is
            // registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }
    }

    fun stopWatch() {
        // Calling stop without a prior start does nothing, since the receiver is still null.
        this.receiver?.let {
            context.unregisterReceiver(it)
            receiver = null
        }
    }

    private class NavigationReceiver(val navigationCallback: NavigationCallback) :
        BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                // Broadcasts without a reason, or with any reason other than the two known ones,
                // are ignored.
                reason?.let {
                    when (reason) {
                        SYSTEM_DIALOG_REASON_HOME_KEY -> navigationCallback.onHomeNavigation()
                        SYSTEM_DIALOG_REASON_RECENT_APPS -> navigationCallback.onRecentsNavigation()
                    }
                }
            }
        }

        private companion object {
            private const val SYSTEM_DIALOG_REASON_KEY = "reason"
            private const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
            private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
        }
    }
}
