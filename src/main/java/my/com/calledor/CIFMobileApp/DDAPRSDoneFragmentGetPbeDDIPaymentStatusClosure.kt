/*
 * Asks the gateway for the payment status of the DDA reference number held in preferences. On the
 * main dispatcher it copies msgOrderNo and paymentStatus from the response into the fragment. When
 * statusCode is "0" and the status is COMPLETED, it chains into GetGatewayLogResponse, which
 * builds its URL from the msgOrderNo stored here. A non-200 response, an empty body or another
 * statusCode leaves the fragment unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class DDAPRSDoneFragmentGetPbeDDIPaymentStatusClosure(
    private val call: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            var serverPath = fragment.appPreference.GetPOCLWebApi()
            var url = serverPath + "Gateway/GetPbeDDIPaymentStatus?msgOrderNo=" + fragment.ddaPreference.GetDdaRefNo()

            val responseCode = call.GetMethodRequest(url, fragment.context, fragment.header, false)
            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    val jsonResult = call.GetResultString()
                    if (jsonResult != null && jsonResult.length > 0) {
                        val jObj = JSONObject(jsonResult)
                        val statusCode = jObj.getString("statusCode")
                        if (statusCode == "0") {
                            val dataJOBj = jObj.getJSONObject("data")
                            // Must be assigned before GetGatewayLogResponse runs, because that
                            // request reads fragment.msgOrderNo.
                            fragment.msgOrderNo = dataJOBj.getString("msgOrderNo")
                            fragment.paymentStatus = dataJOBj.getString("paymentStatus")
                            // The comparison ignores case, so "completed" and "Completed" both
                            // match.
                            if (fragment.paymentStatus!!.uppercase() == "COMPLETED") {
                                fragment.GetGatewayLogResponse()
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            fragment.activity?.runOnUiThread {
                val title = ErrorMsgUtils.ErrMsgTitleObject()
                title.setMsg("Exception: " + ex.message)
            }
        }
    }
}
