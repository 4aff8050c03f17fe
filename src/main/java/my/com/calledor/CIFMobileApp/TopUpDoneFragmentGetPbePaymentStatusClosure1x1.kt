/*
 * Handles a status reply that was already requested elsewhere, taking the response code and the
 * wac that holds the body. Unlike the FPX variant, it reads the key salRefIdSchemeCode and does
 * not switch dispatchers. It has no try/catch, so JSON errors reach the caller.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Handles the PBE payment status result and fetches the gateway log once the payment is completed.
internal class TopUpDoneFragmentGetPbePaymentStatusClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Any code other than 200 ends with no change and no message.
        if ((responseCode == 200)) {
        val ResponseString = wac!!.GetResultString()
            if ((ResponseString != null) && (ResponseString!!.length > 0)) {
                val jsonObjectDia = JSONObject(ResponseString)
                if ((jsonObjectDia.getString("statusCode") == "0")) {
                    val jsonObjectData = jsonObjectDia.getJSONObject("data")
                    fragment.salRefIdSchemeCode = jsonObjectData.getString("salRefIdSchemeCode")
                    fragment.paymentStatus = jsonObjectData.getString("paymentStatus")
                    if (fragment.paymentStatus!!.uppercase() == "COMPLETED"){
                        fragment.GetGatewayLogResponse()
                    }
                }
            }
        }
    }
}
