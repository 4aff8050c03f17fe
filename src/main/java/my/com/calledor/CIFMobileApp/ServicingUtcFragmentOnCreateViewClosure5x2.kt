package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the loaded servicing agent result back to the fragment
internal class ServicingUtcFragmentOnCreateViewClosure5x2(
    private val fragment: ServicingUtcFragment,
    private val servicingAgentResultModel: AtomicReference<ServicingUtcFragment.ServicingAgentResultModel?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads the reference only when the coroutine runs, so it passes whatever result was stored by
     * then, or null if nothing was set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postPerformGetServicingAgent(servicingAgentResultModel.get())
    }
}
