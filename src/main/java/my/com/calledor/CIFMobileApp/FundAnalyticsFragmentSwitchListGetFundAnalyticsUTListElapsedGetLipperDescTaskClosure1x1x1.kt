/*
 * Wraps the Lipper description fetch as a suspend block. Each call builds a fresh WebApiCall,
 * passes the fragment's current header and returns getLipperDesc's Int. The scope argument is
 * ignored.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

class FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetLipperDescTaskClosure1x1x1(lipperDescModel: GetLipperDesc, fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> Int {
    private val fragment = fragment
    private val lipperDescModel = lipperDescModel

    override suspend fun invoke(scope: CoroutineScope):Int = lipperDescModel.getLipperDesc(WebApiCall(), this.fragment.header)
}
