package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

/**
 * The main retrieve required data task need in background operations in handle async tasks.
 * @param fragment the current fragment.
 * @return The final result get from retrieve data from API call functions.
 */
internal class SetAlertedFragmentStartGetAlertedListAsyncFunctionsElapsedRetrieveAlertedTargetPriceListTaskClosure1x1x1(
    private val fragment: SetAlertedFragment
) : suspend (CoroutineScope) -> SetAlertedFragment.RetrieveAlertedTargetListResult {

    /**
     * The scope is unused; the fragment's own task does the retrieval.
     */
    override suspend fun invoke(scope: CoroutineScope): SetAlertedFragment.RetrieveAlertedTargetListResult {
        return fragment.retrieveAlertedTargetPriceListTask()
    }
}
