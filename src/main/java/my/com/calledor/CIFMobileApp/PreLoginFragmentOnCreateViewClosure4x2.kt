/*
 * Completion handler that reads the badge result left in the shared reference, resets the saved
 * badge count to 0 when the call failed or returned a status other than "0", then redraws the
 * badge.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

internal class PreLoginFragmentOnCreateViewClosure4x2(
    private val badgeResult: AtomicReference<PreLoginFragment.GetNotificationBadgeCountResult?>,
    private val fragment: PreLoginFragment
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        val result = badgeResult.get()!!
        if (!result.bSuccess || result.statusCode != "0") {
            fragment.appPreference.SetNotificationBadgeCount(0)
        }

        fragment.setupBadge()
        fragment.refreshBadgeCount()
    }
}
