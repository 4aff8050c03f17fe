/*
 * Receives home and recents navigation events detected from system broadcasts.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

interface NavigationCallback {
    fun onHomeNavigation()

    fun onRecentsNavigation()
}
