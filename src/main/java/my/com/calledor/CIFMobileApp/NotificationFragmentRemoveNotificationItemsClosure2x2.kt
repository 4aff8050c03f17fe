/*
 * Suspend block that runs the fragment's removal of its notification message list inside a
 * coroutine.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class NotificationFragmentRemoveNotificationItemsClosure2x2(private val fragment: NotificationFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.removeNotificationMessageList()
}
