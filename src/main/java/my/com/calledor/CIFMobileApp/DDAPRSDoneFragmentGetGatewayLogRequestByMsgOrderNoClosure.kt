/*
 * Fetches the gateway log request for the order number saved by the payment-status step and, on
 * the main thread, either moves on to GetGatewayLogResponse or ends loading. Failures take two
 * shapes: a non-200 code yields a generic error prefixed with the code, while any thrown exception
 * stops loading and reports its message through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSDoneFragmentGetGatewayLogRequestByMsgOrderNoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {

            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogRequestByMsgOrderNo?strMsgOrderNo=${fragment.msgOrderNo}",
                fragment.context,
                fragment.header,
                false
            )

            withContext(Dispatchers.Main) {
                fragment.handleGatewayLogRequestResponse(responseCode, wac)
            }
        } catch (e: Exception) {
            // Runs on the UI thread because it stops loading and posts an error; if the fragment
            // has no activity at this point, the whole block is skipped.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}

private fun DDAPRSDoneFragment.handleGatewayLogRequestResponse(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {
        val responseString = wac.GetResultString()
        // A 200 reply with a null or empty body takes no branch, so loading is not stopped on that
        // path.
        if (!responseString.isNullOrEmpty()) {
            val responseObject = JSONObject(responseString!!)

            val statusCode = responseObject.getString("statusCode")
            if (statusCode == "0") {
                GetGatewayLogResponse()
            }else{
                loadingVM.stopLoading()
            }
        }
    } else {
        loadingVM.stopLoading()
        val errMsg = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-1")
        // For example, a 503 reply turns message M into "[503] M".
        errMsg.msg = "[$responseCode] ${errMsg.msg}"
        (requireActivity() as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
    }
}
