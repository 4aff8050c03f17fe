/*
 * Calls getCIFInfo on the given model with a fresh WebApiCall and the fragment's shared header,
 * and returns its Int result, so the call can run as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCIFInfo

/** Fetches the CIF info through the web API. */
internal class PRSRegAcceptanceFragmentStartGetCIFInfoGetCIFInfoTaskClosure1x1(
    private val model: GetCIFInfo,
    private val fragment: PRSRegAcceptanceFragment,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = model.getCIFInfo(WebApiCall(), fragment.header)
}
