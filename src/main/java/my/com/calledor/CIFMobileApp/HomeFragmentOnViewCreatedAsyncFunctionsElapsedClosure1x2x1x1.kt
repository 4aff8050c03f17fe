/*
 * Wraps one suspending call so a coroutine can fetch the pending task count from the fragment.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask

/** Loads the pending task count for the HomeFragment. */
internal class HomeFragmentOnViewCreatedAsyncFunctionsElapsedClosure1x2x1x1(
    private val fragment: HomeFragment,
    private val getPendTaskModel: GetPendingTask?,
) : suspend (CoroutineScope) -> Int {
    /**
     * The model is force-unwrapped, so a null model throws before the fragment is called.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        fragment.getPendTaskTask(getPendTaskModel!!)
}
