/*
 * Suspending block that ignores its scope and runs the activity's notification badge count task.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

class MainActivityOnCreateClosure6x1(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getNotificationBadgeCountTask()
    }
}
