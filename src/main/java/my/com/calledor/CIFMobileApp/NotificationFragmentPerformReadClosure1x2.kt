/*
 * Completion callback that lowers the saved badge count by one, whether or not the job failed.
 */
package my.com.calledor.CIFMobileApp

internal class NotificationFragmentPerformReadClosure1x2(private val fragment: NotificationFragment) : (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) = fragment.appPreference.SetNotificationBadgeCount(fragment.appPreference.GetNotificationBadgeCount()-1)
}
