/*
 * Wraps one getFilterOption call as a suspend function of a CoroutineScope; the scope is ignored
 * and the Int from the call is returned unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption

internal class FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFilterOptionTaskClosure10x1x1(private val filterOptionModel: GetFilterOption,
                                                                                             private val fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // Each invocation builds its own WebApiCall, and it reads fragment.header at call time, so
        // a header set after construction is still used.
        return filterOptionModel.getFilterOption(WebApiCall(), fragment.header)
    }
}
