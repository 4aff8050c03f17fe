/*
 * Asks the gateway for the FPX payment status of the reference ID stored in ddaPreference, then
 * parses the JSON reply on the main thread. A reply with HTTP 200 and statusCode "0" stores
 * salRefId and paymentStatus on the fragment. A COMPLETED status then starts the fragment's
 * gateway log fetch, which reads that stored salRefId. Any other reply leaves the fragment
 * unchanged and starts nothing.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Queries the FPX payment status and, once it is completed, fetches the gateway log
internal class TopUpPRSDoneFragmentGetFPXPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The request runs on whatever dispatcher invoked this closure; only the handling of its
     * result moves to Main.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetFPXPaymentStatus?salRefId=" + fragment.ddaPreference.GetRefID(),
                fragment.context,
                fragment.header,
                false
            )

            // The reply is handled on the main thread because it writes fragment fields and can
            // start the next request; withContext suspends until this block ends.
            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    val str: String? = wac.GetResultString()
                    if (!str.isNullOrEmpty()) {
                        val jsonObject = JSONObject(str)
                        // getString throws a JSONException when statusCode or data is missing, and
                        // the catch below handles it.
                        if (jsonObject.getString("statusCode") == "0") {
                            val data = jsonObject.getJSONObject("data")

                            // This must be set before GetGatewayLogResponse, because that
                            // request's query string is built from salRefIdSchemeCode.
                            fragment.salRefIdSchemeCode = data.getString("salRefId")
                            fragment.paymentStatus = data.getString("paymentStatus")

                            // The match ignores case, so "completed" and "Completed" also start
                            // the log fetch; the value was just assigned from getString, which
                            // returns a non-null string.
                            when (fragment.paymentStatus!!.uppercase()) {
                                "COMPLETED" -> {
                                    fragment.GetGatewayLogResponse()
                                }

                                else -> {

                                }
                            }
                        }
                    }
                }
            }
        }
        catch (ex: Exception) {
            // Network and JSON errors end up here. If the fragment has no activity, the safe call
            // skips the message.
            fragment.activity?.runOnUiThread {
                ErrorMsgUtils.ErrMsgTitleObject().msg = ("Exception: ${ex.message}")
            }
        }
    }
}
