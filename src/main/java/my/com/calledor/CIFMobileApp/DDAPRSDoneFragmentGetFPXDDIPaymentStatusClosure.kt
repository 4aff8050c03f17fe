/*
 * Asks the gateway for the FPXDDI payment status of the stored DDA reference number, then handles
 * the reply after switching to Dispatchers.Main. Only a 200 reply with statusCode "0" changes the
 * fragment, and a COMPLETED status hands off to the gateway log lookup.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSDoneFragmentGetFPXDDIPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetFPXDDIPaymentStatus?msgOrderNo=${fragment.ddaPreference.GetDdaRefNo()}",
                fragment.context,
                fragment.header,
                false
            )

            // Any exception the handler throws, such as a JSONException from a missing key,
            // propagates out of withContext into the catch below.
            withContext(Dispatchers.Main) {
                fragment.handleFpxPaymentStatusResponse(responseCode, wac)
            }
        } catch (e: Exception) {
            fragment.activity?.runOnUiThread {
                ErrorMsgUtils.ErrMsgTitleObject().msg = "Exception: ${e.message}"
            }
        }
    }
}

/**
 * A non-200 code, a null or empty body, or a statusCode other than "0" returns with no effect;
 * loading state is not touched on any of these paths.
 */
private fun DDAPRSDoneFragment.handleFpxPaymentStatusResponse(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {
        val responseString = wac.GetResultString()
        if (!responseString.isNullOrEmpty()) {
            val responseObject = JSONObject(responseString!!)

            val statusCode = responseObject.getString("statusCode")
            if (statusCode == "0") {
                val dataObject = responseObject.getJSONObject("data")
                msgOrderNo = dataObject.getString("msgOrderNo")
                paymentStatus = dataObject.getString("paymentStatus")

                // The uppercase comparison means "completed" or "Completed" also triggers the
                // lookup, which reads the msgOrderNo assigned just above.
                if(paymentStatus!!.uppercase() == "COMPLETED"){
                    GetGatewayLogRequestByMsgOrderNo()
                }
            }
        }
    }
}
