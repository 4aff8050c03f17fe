/*
 * Stops loading first, then checks the HTTP code. On 200 the reply body is parsed as JSON, and its
 * statusCode string decides the outcome. Any other HTTP code is reported with status "-1" and the
 * code attached.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Main-thread step after the service charge request: stores the charge on the fragment.
 */
internal class TopUpPRSPaymentFragmentGetFPXBankServiceChargeClosure1x1(
    private val fragment: TopUpPRSPaymentFragment,
    private val responseCode: Int,
    private val call: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()
        if (responseCode == 200) {
            val response = call.GetResultString()
            // A null or empty body on 200 does nothing at all, leaving serviceCharge as it was.
            if (response != null && response.isNotEmpty()) {
                val jsonObject = JSONObject(response)
                val statusCode = jsonObject.getString("statusCode")
                if (statusCode == "0") {
                    // For example, data "1.50" becomes a BigDecimal of 1.50 with its scale of 2
                    // kept. A non-numeric string throws NumberFormatException.
                    fragment.serviceCharge = BigDecimal(jsonObject.getString("data"))
                } else {
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }
        } else {
            val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code rides on the error object, since the status passed is the fixed "-1".
            titleObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), titleObj)
        }
    }
}
