/*
 * Coroutine body that builds a POST of inputObj as JSON to Gateway/SaveGatewayLogPBE under the web
 * API base URL from app preferences, sent with the fragment's header. It then switches to the main
 * dispatcher and hands the request, client and fragment to
 * OpenAccountPRSDoneFragmentSaveGatewayLogPBEClosure1x1.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSDoneFragmentSaveGatewayLogPBEClosure(
    private val webApiCall: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment,
    private val inputObj: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val request = webApiCall.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Gateway/SaveGatewayLogPBE", inputObj.toString(), fragment.context, fragment.header)
            // withContext suspends until the main-thread block ends, so its exceptions also reach
            // the catch below.
            withContext(Dispatchers.Main, OpenAccountPRSDoneFragmentSaveGatewayLogPBEClosure1x1(request, webApiCall, fragment))
        } catch (e: Exception) {
            // If the fragment has no activity, the error is dropped without stopping the loader.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}
