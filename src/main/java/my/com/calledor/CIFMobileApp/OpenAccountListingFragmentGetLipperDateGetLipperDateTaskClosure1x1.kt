/*
 * Runs the Lipper date request as a suspend lambda, creating a new WebApiCall on each call and
 * passing the fragment's header; its Int result is whatever model.getLipperDate returns.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

internal class OpenAccountListingFragmentGetLipperDateGetLipperDateTaskClosure1x1(
    private val model: GetLipperDate,
    private val fragment: OpenAccountListingFragment
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.getLipperDate(
            WebApiCall(),
            fragment.header
        )
    }
}
