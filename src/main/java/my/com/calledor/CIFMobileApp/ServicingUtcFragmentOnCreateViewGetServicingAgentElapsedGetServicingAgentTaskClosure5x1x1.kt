/*
 * Wraps the fragment's servicing agent load as a suspend function run in a coroutine scope,
 * returning its possibly null result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Loads the servicing agent result through the fragment
internal class ServicingUtcFragmentOnCreateViewGetServicingAgentElapsedGetServicingAgentTaskClosure5x1x1(
    private val fragment: ServicingUtcFragment
) : suspend (CoroutineScope) -> ServicingUtcFragment.ServicingAgentResultModel? {

    override suspend fun invoke(scope: CoroutineScope): ServicingUtcFragment.ServicingAgentResultModel? {
        // Passes the fragment's result through unchanged, null included, and lets any thrown
        // failure reach the caller.
        return fragment.performGetServicingAgentTask()
    }
}
