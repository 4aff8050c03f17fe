/*
 * Handles a PBE payment-status reply whose response code was obtained earlier. On 200 with a body
 * whose statusCode is "0", it stores salRefIdSchemeCode and paymentStatus on the fragment. A
 * COMPLETED status in any letter case then starts the gateway-log fetch.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class OpenAccountDoneFragmentGetPbePaymentStatusClosure1x1(
    private val responseCode: Int, private val wac: WebApiCall, private val fragment: OpenAccountDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {


        if (responseCode == 200) {

            val result: String? = wac.GetResultString()

            if (result != null && result.isNotEmpty()) {
                val jsonObject = JSONObject(result)
                // getString and getJSONObject throw when a key is missing, and no handler here
                // catches that.
                val statusCode = jsonObject.getString("statusCode")

                if (statusCode == "0") {

                    val jsonObject2 = jsonObject.getJSONObject("data")

                    // This reply carries salRefIdSchemeCode directly, whereas the FPX closure
                    // copies it from salRefId.
                    fragment.salRefIdSchemeCode = jsonObject2.getString("salRefIdSchemeCode")
                    fragment.paymentStatus = jsonObject2.getString("paymentStatus")

                    if (fragment.paymentStatus!!.uppercase() == "COMPLETED") {
                        fragment.GetGatewayLogResponse()
                    }
                }

            }

        }

    }

}
