/*
 * Suspend block that passes the item's notification id, as text, to the fragment's task that marks
 * it read.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem

internal class NotificationFragmentPerformReadClosure1x1(private val fragment: NotificationFragment, private val item: NotificationRVItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        val id = item.notificationItem?.id
        // When the item or its id is null, toString yields the text "null", which is what gets
        // passed.
        fragment.updateNotificationIsReadTask(id.toString())
    }
}
