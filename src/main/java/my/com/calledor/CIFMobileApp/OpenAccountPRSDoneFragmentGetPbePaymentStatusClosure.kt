/*
 * Requests the payment status for the fragment's reference ID joined to a scheme code. On the main
 * thread, it records the returned scheme code and payment status on the fragment. It then asks the
 * fragment for the gateway log response only when that status is COMPLETED. A non-200 reply, a
 * null or empty body, or any statusCode other than "0" ends the call with no further action.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Queries the PBE payment status and requests the gateway log response once the payment is completed.
 */
internal class OpenAccountPRSDoneFragmentGetPbePaymentStatusClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment,
    private val sRefIdSchemeCode: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The query value is the reference ID immediately followed by the scheme code read
            // from the shared AtomicReference at call time, with no separator between them.
            val result = call.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() +
                        "Gateway/GetPbePaymentStatus?" +
                        "salRefIdSchemeCode=" +
                        fragment.ddaPreference.GetRefID() +
                        sRefIdSchemeCode.get(),
                fragment.context,
                fragment.header,
                false

            )
            // The GET runs in the caller's context; only reply parsing and fragment updates are
            // moved onto the main thread.
            withContext(Dispatchers.Main) {
                if (result == 200) {
                    call.GetResultString()?.let {
                        if (it.isNotEmpty()) {
                            val obj = JSONObject(it)
                            val statusCode = obj.getString("statusCode")
                            if (statusCode == "0") {   // 0: Success
                                val data = obj.getJSONObject("data")

                                fragment.salRefIdSchemeCode = data.getString("salRefIdSchemeCode")
                                fragment.paymentStatus = data.getString("paymentStatus")

                                // Upper-casing makes the check case-insensitive, so "Completed" or
                                // "completed" also trigger the gateway log request.
                                val paymentStatus = fragment.paymentStatus!!.uppercase()

                                if (paymentStatus == "COMPLETED") {
                                    fragment.GetGatewayLogResponse()
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception){
            // Nothing runs here when the fragment has no activity.
            fragment.activity?.runOnUiThread {
                val errObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errObj
                    .setMsg("Exception: " + e.message)
            }
        }
    }
}
