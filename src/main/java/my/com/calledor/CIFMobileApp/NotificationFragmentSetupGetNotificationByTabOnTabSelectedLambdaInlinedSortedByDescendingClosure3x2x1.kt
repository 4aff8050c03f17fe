/*
 * Comparator used when a tab is selected to sort that tab's notification rows by parsed creation
 * date.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem
import my.com.calledor.CIFMobileApp.Helper.DateUtils

// Orders notification items by creation date, newest first.
class NotificationFragmentSetupGetNotificationByTabOnTabSelectedLambdaInlinedSortedByDescendingClosure3x2x1<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // Arguments are swapped so later dates come first; each T is cast to NotificationRVItem,
        // and a null notification or date throws.
        return compareValues(
            DateUtils.getLocalDateTimeFromString((o1 as NotificationRVItem).notificationItem?.createDate!!),
            DateUtils.getLocalDateTimeFromString((o as NotificationRVItem).notificationItem?.createDate!!))
    }
}
