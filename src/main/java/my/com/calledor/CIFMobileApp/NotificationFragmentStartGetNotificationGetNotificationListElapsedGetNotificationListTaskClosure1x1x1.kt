/*
 * Suspend block that runs the fragment's notification list fetch and returns its result, which may
 * be null, to the awaiting caller.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class NotificationFragmentStartGetNotificationGetNotificationListElapsedGetNotificationListTaskClosure1x1x1(private val fragment: NotificationFragment) : suspend (CoroutineScope) -> NotificationFragment.GetNotificationListResultModel? {
    override suspend fun invoke(scope: CoroutineScope): NotificationFragment.GetNotificationListResultModel? = fragment.getNotificationListTask()
}
