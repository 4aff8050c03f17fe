/*
 * Runs the fragment's performCreateUpdateTargetPrice for the captured SetTargetPriceItem as a
 * suspending function of a coroutine scope, returning its result unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.SetTargetPriceItem

/**
 * Updates an existing target price alert.
 */
internal class SetAlertFragmentEditAlertAsyncFunctionsElapsedCreateUpdateTargetPriceTaskClosure1x1x1(
    private val fragment: SetAlertFragment,
    private val newSetTargetPrice: SetTargetPriceItem
) : suspend (CoroutineScope) -> SetAlertFragment.CreateUpdateTargetPriceResult {

    override suspend fun invoke(scope: CoroutineScope): SetAlertFragment.CreateUpdateTargetPriceResult {
        // The scope argument is unused, so the call runs in whatever context invoked it.
        return fragment.performCreateUpdateTargetPrice(newSetTargetPrice)
    }
}
