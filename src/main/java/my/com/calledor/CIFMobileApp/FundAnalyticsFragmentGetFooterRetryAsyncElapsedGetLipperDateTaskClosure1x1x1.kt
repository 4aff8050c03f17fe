/*
 * Coroutine body that fetches the Lipper date by calling getLipperDate on the given model with a
 * new WebApiCall and the fragment's header, and returns that call's integer result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

internal class FundAnalyticsFragmentGetFooterRetryAsyncElapsedGetLipperDateTaskClosure1x1x1(
    private val lipperDateModel: GetLipperDate,
    private val fragment: FundAnalyticsFragment
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        lipperDateModel.getLipperDate(WebApiCall(), fragment.header)
}
