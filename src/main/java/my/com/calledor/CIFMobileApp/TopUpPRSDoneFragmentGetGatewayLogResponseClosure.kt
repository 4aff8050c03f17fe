/*
 * Fetches the gateway log for the salRefIdSchemeCode that the status closure stored, and parses
 * the reply on the main thread. On HTTP 200 with statusCode "0", it copies exDate, exTime, status,
 * amount and txId into the fragment. It then calls setupValue so the receipt shows them. It
 * depends on the status closure running first, since that closure sets the key used in the query.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Loads the gateway log of the payment and fills the fragment's receipt values from it
internal class TopUpPRSDoneFragmentGetGatewayLogResponseClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If salRefIdSchemeCode is null here, Kotlin string concatenation adds the text "null"
            // to the query.
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogResponse?salRefIdSchemeCode=" + fragment.salRefIdSchemeCode,
                fragment.context,
                fragment.header,
                false
            )

            withContext(Dispatchers.Main) {
                // This uses the same success gate as the status request: HTTP 200, a non-empty
                // body and statusCode "0". If any of these fails, setupValue is not called and the
                // fragment keeps its earlier values.
                if (responseCode == 200) {
                    val str: String? = wac.GetResultString()
                    if (!str.isNullOrEmpty()) {
                        val jsonObject = JSONObject(str)
                        if (jsonObject.getString("statusCode") == "0") {
                            val data = jsonObject.getJSONObject("data")

                            data.optString("paymentConfigName")
                            data.optString("source")
                            data.optString("msgType")
                            data.optString("msgToken")
                            data.optString("msgOrderNo")
                            data.optString("msgOrderCnt")
                            data.optString("ref1")
                            data.optString("ref2")
                            data.optString("txTime")
                            data.optString("currency")
                            // optString returns "" for a missing key instead of throwing, so an
                            // absent field becomes empty text and the rest of the parsing
                            // continues.
                            fragment.exdate = data.optString("exDate")
                            fragment.extime = data.optString("exTime")
                            fragment.status = data.optString("status")
                            fragment.amount = data.optString("amount")
                            val tID = data.optString("txId")
                            // A missing or empty txId is shown as "-". For example, {"txId":""}
                            // gives "-", while {"txId":"T1"} keeps "T1".
                            fragment.transactionID = if (tID.isEmpty()) "-" else tID
                            data.optString("msgSerialNo")
                            data.optString("chargeType")
                            data.optString("drAuthCode")
                            data.optString("crAuthCode")
                            data.optString("errCode")
                            data.optString("errMsg")
                            data.optString("directYN")
                            data.optString("creationDate")
                            data.optString("module")
                            data.optString("retailerId")
                            data.optString("idNo")
                            data.optString("bankAcctNo")
                            data.optString("verifiedStatus")

                            // This is called last, after every fragment field above has been
                            // assigned.
                            fragment.setupValue()
                        }
                    }
                }
            }
        }
        catch (ex: Exception) {
            // A request or JSON exception skips setupValue, so the receipt values stay as they
            // were.
            fragment.activity?.runOnUiThread {
                ErrorMsgUtils.ErrMsgTitleObject().msg = ("Exception: ${ex.message}")
            }
        }
    }
}
