package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the loaded servicing agent result back to the fragment
internal class ServicingUtcFragmentOnCreateViewClosure5x2(
    private val fragment: ServicingUtcFragment,
    private val servicingAgentResultModel: AtomicReference<ServicingUtcFragment.ServicingAgentResultModel?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads the reference only when the coroutine runs; it starts non-null and holds the task's
     * result by then.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postPerformGetServicingAgent(servicingAgentResultModel.get()!!)
    }
}
