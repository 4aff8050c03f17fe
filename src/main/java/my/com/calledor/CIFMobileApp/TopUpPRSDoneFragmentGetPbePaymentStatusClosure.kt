/*
 * Checks the payment status of a salary reference and scheme code through a GET to
 * Gateway/GetPbePaymentStatus, then handles the reply on the main dispatcher. A reply is used only
 * when the HTTP status is 200, the body is non-empty and its statusCode is "0". It then stores the
 * returned scheme code and payment status on the fragment, and calls GetGatewayLogResponse once
 * the status reads COMPLETED. Any exception is caught and turned into an error message object on
 * the UI thread.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSDoneFragmentGetPbePaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSDoneFragment,
    private val schemecode: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {

            val wsBaseUrl = fragment.appPreference.GetPOCLWebApi()

            // The ref ID and scheme code are joined with no separator into one query value, so ref
            // "R1" and code "S2" send "...=R1S2". A null scheme code is appended as the text
            // "null".
            var requestresponse = wac.GetMethodRequest(
                wsBaseUrl.plus("Gateway/GetPbePaymentStatus?salRefIdSchemeCode=").plus(
                    fragment.ddaPreference.GetRefID()
                ).plus(schemecode.get()),
                fragment.context,
                fragment.header,
                false
            )

            // Parsing and every write to fragment fields happen on the main dispatcher, after the
            // network call returns.
            withContext(Dispatchers.Main) {
                if (requestresponse == 200) {

                    val webResponseString = wac.GetResultString()

                    if (webResponseString != null && webResponseString.length > 0) {
                        var jsonresponse = JSONObject(webResponseString)

                        // A non-200 status, an empty body or any statusCode other than "0" leaves
                        // the fragment unchanged and reports nothing.
                        if (jsonresponse.getString("statusCode") == "0") {
                            var jsonResponseResult = jsonresponse.getJSONObject("data")

                            fragment.salRefIdSchemeCode = jsonResponseResult.getString("salRefIdSchemeCode")
                            fragment.paymentStatus = jsonResponseResult.getString("paymentStatus")

                            // Upper-casing makes the check case-insensitive, so "completed" and
                            // "Completed" both trigger the gateway log fetch.
                            if (fragment.paymentStatus!!.uppercase() == "COMPLETED") {
                                fragment.GetGatewayLogResponse()
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // JSONExceptions from missing keys also land here. The block is skipped when the
            // fragment has no activity.
            fragment.activity?.runOnUiThread {
                ErrMsgTitleObject().setMsg("Exception: " + e.message)
            }
        }
    }
}
