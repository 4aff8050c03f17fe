/*
 * Wraps the lipper-description web call as a suspend function for a coroutine. Invoking it calls
 * getLipperDesc on the model with a new WebApiCall and the fragment's header, and returns that
 * call's Int unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

class OpenAccountPRSListingFragmentGetLipperDescGetLipperDescTaskClosure1x1 : suspend (CoroutineScope) -> Int {
    private val model: GetLipperDesc
    private val fragment: OpenAccountPRSListingFragment

    constructor(model: GetLipperDesc, fragment: OpenAccountPRSListingFragment) {
        this.model = model
        this.fragment = fragment
    }

    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.getLipperDesc(WebApiCall(), fragment.header)
    }
}
