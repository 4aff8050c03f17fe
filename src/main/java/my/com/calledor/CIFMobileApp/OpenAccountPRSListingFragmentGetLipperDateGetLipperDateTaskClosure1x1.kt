/*
 * Runs the Lipper-date request by calling model.getLipperDate with a new WebApiCall and the
 * fragment's header. The Int that call returns is passed back unchanged as the block's result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

internal class OpenAccountPRSListingFragmentGetLipperDateGetLipperDateTaskClosure1x1(
    private val model: GetLipperDate,
    private val fragment: OpenAccountPRSListingFragment
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.getLipperDate(WebApiCall(), fragment.header)
    }
}
