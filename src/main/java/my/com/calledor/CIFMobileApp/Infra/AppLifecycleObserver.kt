/*
 * Tracks whether the app process as a whole is visible, setting a shared flag on process start and
 * stop; notification routing reads this flag.
 */
package my.com.calledor.CIFMobileApp.Infra

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object AppLifecycleObserver : DefaultLifecycleObserver {
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
