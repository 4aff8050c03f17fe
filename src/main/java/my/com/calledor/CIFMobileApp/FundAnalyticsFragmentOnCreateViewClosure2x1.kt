/*
 * Starts updateFav for one fund item in a child coroutine of the given scope, passing the item's
 * scheme code, its short description and the removal flag; invoke does not await the resulting
 * Deferred.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

internal class FundAnalyticsFragmentOnCreateViewClosure2x1(private val fragment: FundAnalyticsFragment,
                                                           private val fundItem: FundAnalyticsListingModel,
                                                           private val isToRemove: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.async {
            fragment.updateFav(fundItem.schemeCode, fundItem.schemeShortDesc, isToRemove)
        }.start()
    }
}
