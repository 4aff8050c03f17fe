/*
 * Runs the GetLipperDesc request in the invoking coroutine, passing the fragment's header through
 * a new WebApiCall, and returns the Int that model.getLipperDesc gives back.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class OpenAccountListingFragmentGetLipperDescGetLipperDescTaskClosure1x1(
    private val model: GetLipperDesc,
    private val fragment: OpenAccountListingFragment
) : suspend (CoroutineScope) -> Int
{
    override suspend fun invoke(scope: CoroutineScope): Int
    {
        return model.getLipperDesc(WebApiCall(), fragment.header)
    }
}
