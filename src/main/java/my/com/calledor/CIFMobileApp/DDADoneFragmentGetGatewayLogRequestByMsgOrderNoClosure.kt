/*
 * Fetches the gateway log request for the order number that the payment status step stored on the
 * fragment, and on success hands over to GetGatewayLogResponse. The GET runs in the calling
 * coroutine, and the result is then checked on the main dispatcher. A non-200 code, an empty body
 * or a statusCode other than "0" ends the flow with no further request.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the gateway log request for the current order and then loads its response.
internal class DDADoneFragmentGetGatewayLogRequestByMsgOrderNoClosure(
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        try {
            val poclWebApi = fragment.appPreference.GetPOCLWebApi()
            var mStr = poclWebApi + "Gateway/GetGatewayLogRequestByMsgOrderNo?strMsgOrderNo=" + fragment.msgOrderNo
            var statusCode = wac.GetMethodRequest(mStr, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                // Stopping the indicator before any branch covers every path below, including the
                // success path that starts the response lookup.
                fragment.loadingVM.stopLoading()
                if (statusCode == HttpURLConnection.HTTP_OK)  //200
                {
                    val strResult = wac.GetResultString()
                    if (strResult.isNullOrEmpty() == false && strResult.length > 0) {
                        val jsonObjectResult = JSONObject(strResult)
                        val responseCode = jsonObjectResult.getString("statusCode")
                        // "0" is the only value treated as success. For example, a body of
                        // {"statusCode":"1"} falls to the else branch.
                        if (responseCode == "0") {
                            fragment.GetGatewayLogResponse()
                        }
                        else
                        {
                            fragment.loadingVM.stopLoading()
                        }
                    }
                    else
                    {
                        fragment.loadingVM.stopLoading()
                    }
                }
                else
                {
                    fragment.loadingVM.stopLoading()
                }
            }

        } catch (ex: Exception) {
            // An exception, such as a JSONException from a missing "statusCode" or a failed
            // request, stops the loading indicator. The message is then shown through
            // MainActivity.PostExecHandling with the error message type.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: " + ex.message)
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}
