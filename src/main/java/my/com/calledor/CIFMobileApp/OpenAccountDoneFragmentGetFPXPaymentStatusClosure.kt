/*
 * Looks up the FPX payment status for the reference ID held in the fragment's preferences and
 * records the reference and the status on the fragment. The request runs on the caller's
 * dispatcher, and the parsing and fragment writes then switch to Main. Only a 200 reply with
 * statusCode "0" and a COMPLETED status goes on to the gateway-log fetch.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class OpenAccountDoneFragmentGetFPXPaymentStatusClosure(
    private val wac: WebApiCall, private val fragment: OpenAccountDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetFPXPaymentStatus?salRefId=" + fragment.ddaPreference.GetRefID(),
                fragment.context,
                fragment.header,
                false
            )

            withContext(Dispatchers.Main) {
                if (responseCode == 200) {

                    val result: String? = wac.GetResultString()

                    if (result != null && result.isNotEmpty()) {
                        val jsonObject = JSONObject(result)
                        val statusCode = jsonObject.getString("statusCode")

                        if (statusCode == "0") {

                            val jsonObject2 = jsonObject.getJSONObject("data")

                            // The reply's salRefId is stored as salRefIdSchemeCode, the field the
                            // gateway-log closure puts into its query string.
                            fragment.salRefIdSchemeCode = jsonObject2.getString("salRefId")
                            fragment.paymentStatus = jsonObject2.getString("paymentStatus")

                            // uppercase makes the match ignore letter case, so "completed" and
                            // "Completed" also lead to the log fetch.
                            if (fragment.paymentStatus!!.uppercase() == "COMPLETED") {
                                fragment.GetGatewayLogResponse()
                            }

                        }

                    }

                }
            }

        } catch (e: Exception) {

            // Failures of the request and JSON errors land here, such as a missing statusCode or
            // data. The message is set on the UI thread, and nothing runs if the fragment has no
            // activity.
            fragment.activity?.runOnUiThread {
                val emt = ErrorMsgUtils.ErrMsgTitleObject()
                emt.setMsg("Exception: " + e.message)
            }

        }
    }
}
