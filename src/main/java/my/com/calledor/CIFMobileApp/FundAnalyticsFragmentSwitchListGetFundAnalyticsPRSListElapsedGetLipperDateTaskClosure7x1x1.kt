/*
 * Wraps the Lipper date fetch as a suspend block. Each call builds a fresh WebApiCall, passes the
 * fragment's current header and returns getLipperDate's Int. The scope argument is ignored.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

class FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetLipperDateTaskClosure7x1x1(lipperDateModel: GetLipperDate, fragment: FundAnalyticsFragment) : suspend (CoroutineScope) -> Int {
    private val fragment = fragment
    private val lipperDateModel = lipperDateModel
    override suspend fun invoke(scope: CoroutineScope):Int = lipperDateModel.getLipperDate(WebApiCall(), this.fragment.header)
}
