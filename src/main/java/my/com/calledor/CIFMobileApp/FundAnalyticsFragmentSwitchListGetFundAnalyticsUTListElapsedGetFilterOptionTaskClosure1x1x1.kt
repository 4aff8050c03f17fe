/*
 * A suspending task that fetches filter options into the given model. Each invoke creates a new
 * WebApiCall and passes the fragment's header, and the call's Int result is returned unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption

class FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFilterOptionTaskClosure1x1x1(
    private val filterOptionModel: GetFilterOption,
    private val fragment: FundAnalyticsFragment
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return filterOptionModel.getFilterOption(WebApiCall(), fragment.header)
    }
}
