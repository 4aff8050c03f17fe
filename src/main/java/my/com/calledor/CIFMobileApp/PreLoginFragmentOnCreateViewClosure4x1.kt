/*
 * Suspend block that runs the fragment's badge-count task and stores its result in the shared
 * AtomicReference, where a completion handler holding the same reference reads it.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class PreLoginFragmentOnCreateViewClosure4x1(
    private val badgeResult: AtomicReference<PreLoginFragment.GetNotificationBadgeCountResult?>,
    private val fragment: PreLoginFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        badgeResult.set(fragment.getNotificationBadgeCountTask())
    }
}
