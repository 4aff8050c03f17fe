/*
 * Runs as a coroutine body: the GET request runs on the caller's dispatcher, then the JSON reply
 * is parsed on the main dispatcher and written onto the fragment. GetGatewayLogResponse() reads
 * the salRefIdSchemeCode stored here, so it is called only after both fields are set.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the FPX payment status and fetches the gateway log once the payment is completed.
internal class TopUpDoneFragmentGetFPXPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The reply body is read afterwards from this same wac.
            val responseCode = wac!!.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Gateway/GetFPXPaymentStatus?salRefId=" + fragment.ddaPreference.GetRefID(), fragment.context,  fragment.header, false)
            withContext(Dispatchers.Main) {
                    if ((responseCode == 200)) {
                        val ResponseString = wac!!.GetResultString()
                        if ((ResponseString != null) && (ResponseString!!.length > 0)) {
                            val jsonObjectDia = JSONObject(ResponseString)
                            // Any statusCode other than the string "0" leaves the fragment
                            // unchanged and shows nothing.
                            if ((jsonObjectDia.getString("statusCode") == "0")) {
                                val jsonObjectData = jsonObjectDia.getJSONObject("data")
                                // The reply's salRefId is stored under salRefIdSchemeCode, the
                                // value the gateway log request sends.
                                fragment.salRefIdSchemeCode = jsonObjectData.getString("salRefId")
                                fragment.paymentStatus = jsonObjectData.getString("paymentStatus")
                                // Uppercasing makes the match case-insensitive, so "completed"
                                // passes; any other status stops here.
                                if (fragment.paymentStatus!!.uppercase() == "COMPLETED"){
                                    fragment.GetGatewayLogResponse()
                                }
                            }
                        }
                    }
            }

        } catch (exception: Exception) {
                    fragment.activity?.runOnUiThread {
                        val errMsg = "Exception: "+exception.message.toString()
                        ErrorMsgUtils.ErrMsgTitleObject().setMsg(errMsg)
                    }
        }
    }
}
