package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class NotificationFragmentStartGetNotificationClosure1x2(private val fragment: NotificationFragment, private val getNotificationListResultModel: AtomicReference<NotificationFragment.GetNotificationListResultModel?>) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes along whatever result the reference holds at run time, never null: it starts
     * with an empty result.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.postGetNotificationList(getNotificationListResultModel.get()!!)
}
