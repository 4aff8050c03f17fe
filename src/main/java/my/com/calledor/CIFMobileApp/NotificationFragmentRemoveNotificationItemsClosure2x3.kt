/*
 * Completion callback for notification removal that lowers the badge and empties the fragment's
 * pending-delete list, whether or not the job failed.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

internal class NotificationFragmentRemoveNotificationItemsClosure2x3(private val fragment: NotificationFragment, private val numOfUnreadToRemove: AtomicReference<Int?>) : (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) {
        // A null in the shared reference throws here, before the list is cleared; badge 5 with 2
        // unread to remove leaves 3.
        fragment.appPreference.SetNotificationBadgeCount(fragment.appPreference.GetNotificationBadgeCount() - numOfUnreadToRemove.get()!!)
        fragment.itemListToDelete.clear()
    }
}
