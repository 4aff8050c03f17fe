/*
 * Coroutine body that adds or removes a favourite fund by starting an async task that calls the
 * fragment's updateFav with the fund's scheme code, short description and removal flag, without
 * waiting for it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

internal class FundAnalyticsFragmentCreateMoreOptionBalloonClosure1x1(
    private val fragment: FundAnalyticsFragment,
    private val fundItem: FundAnalyticsListingModel,
    private val isToRemove: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.async {
            fragment.updateFav(fundItem.schemeCode, fundItem.schemeShortDesc, isToRemove)
        }.start()
    }
}
