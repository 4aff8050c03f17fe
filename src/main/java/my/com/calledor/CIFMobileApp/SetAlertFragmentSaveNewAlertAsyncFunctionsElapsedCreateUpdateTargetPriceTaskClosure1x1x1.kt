/*
 * Runs the fragment's performCreateUpdateTargetPrice for the captured SetTargetPriceItem as a
 * suspending function of a coroutine scope, passing its result straight back.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.SetTargetPriceItem

/**
 * Creates a new target price alert.
 */
internal class SetAlertFragmentSaveNewAlertAsyncFunctionsElapsedCreateUpdateTargetPriceTaskClosure1x1x1(
    private val fragment: SetAlertFragment,
    private val newSetTargetPrice: SetTargetPriceItem
) : suspend (CoroutineScope) -> SetAlertFragment.CreateUpdateTargetPriceResult {

    override suspend fun invoke(scope: CoroutineScope): SetAlertFragment.CreateUpdateTargetPriceResult {
        // The scope is ignored, so no dispatcher switch happens here.
        return fragment.performCreateUpdateTargetPrice(newSetTargetPrice)
    }
}
