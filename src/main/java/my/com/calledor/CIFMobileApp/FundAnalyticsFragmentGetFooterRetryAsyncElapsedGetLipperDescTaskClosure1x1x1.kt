/*
 * Wraps one getLipperDesc call as a suspend function of a CoroutineScope; the scope is ignored and
 * the call's Int result is returned.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class FundAnalyticsFragmentGetFooterRetryAsyncElapsedGetLipperDescTaskClosure1x1x1(private val lipperDescModel: GetLipperDesc,
                                                                                            private val fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // A new WebApiCall is built on every invocation, and the header is read from the fragment
        // now rather than when the object was built.
        return lipperDescModel.getLipperDesc(WebApiCall(), fragment.header)
    }
}
