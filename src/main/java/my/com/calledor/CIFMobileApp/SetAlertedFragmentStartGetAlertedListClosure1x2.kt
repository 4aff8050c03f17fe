package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * The post retrieve required data task need in background operations in handle async tasks.
 * @param fragment the current fragment.
 * @param retrieveAlertedTargetListResult the object result get from retrieve required data background operations.
 */
internal class SetAlertedFragmentStartGetAlertedListClosure1x2(
    private val fragment: SetAlertedFragment,
    private val retrieveAlertedTargetListResult: AtomicReference<SetAlertedFragment.RetrieveAlertedTargetListResult?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The result must be set before this runs, otherwise the !! throws NullPointerException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postRetrieveAlertedTargetList(retrieveAlertedTargetListResult.get()!!)
    }
}
