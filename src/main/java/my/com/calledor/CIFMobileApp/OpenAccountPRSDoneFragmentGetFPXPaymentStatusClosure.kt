/*
 * Asks the server for the FPX payment status of the stored reference ID, then reads the JSON reply
 * on the main thread. The returned salRefId is kept in salRefIdSchemeCode, the field the
 * gateway-log closure puts in its own URL. Only a "COMPLETED" status moves the fragment on to
 * GetGatewayLogResponse.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountPRSDoneFragmentGetFPXPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The request runs in the caller's context before the switch to Main. Only the status
            // code comes back here; the body stays in wac and is read later through
            // GetResultString.
            val resultCode: Int = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Gateway/GetFPXPaymentStatus?salRefId=" + fragment.ddaPreference.GetRefID(), fragment.context, fragment.header,false)
            withContext(Dispatchers.Main) {
                if (resultCode == 200) {
                    val jsonResult: String? = wac.GetResultString()
                    if(jsonResult != null && jsonResult.length > 0){
                        val json = JSONObject(jsonResult)
                        val statusCode = json.getString("statusCode")

                        // Only "0" counts as success; any other status code is silently ignored.
                        if(statusCode.equals("0")) {
                            val dataObject = json.getJSONObject("data")
                            fragment.salRefIdSchemeCode = dataObject.getString("salRefId")
                            fragment.paymentStatus = dataObject.getString("paymentStatus")
                            // getString never returns null, so the !! holds; uppercasing also
                            // accepts "completed", and every other status does nothing.
                            when (fragment.paymentStatus!!.uppercase()) {
                                "COMPLETED" -> fragment.GetGatewayLogResponse()
                            }
                        }
                    }
                }
            }
        } catch (e : Exception) {
            // Network errors, and JSON errors from missing keys, end up here. Only the message
            // text is set, and nothing happens if the fragment has no activity.
            fragment.activity?.runOnUiThread {
                ErrorMsgUtils.ErrMsgTitleObject().msg = "Exception: " + e.message
            }
        }
    }
}
