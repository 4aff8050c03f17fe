/*
 * Fetches the payment gateway log for the fragment's salRefIdSchemeCode and copies the receipt
 * fields onto the fragment before calling setupValue. The payment-status closures set
 * salRefIdSchemeCode before this runs. The GET runs on the calling dispatcher, and the reply is
 * handled on Main. Only a 200 reply with a non-empty body and statusCode "0" changes the fragment.
 * Any other code, an empty body or an unexpected reply leaves it as it was.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class OpenAccountDoneFragmentGetGatewayLogResponseClosure(
    private val wac: WebApiCall, private val fragment: OpenAccountDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogResponse?salRefIdSchemeCode=" + fragment.salRefIdSchemeCode,
                fragment.context,
                fragment.header,
                false
            )

            // Switch to the Main dispatcher before accessing views
            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    // takeIf treats an empty body the same as a null one, so the block is skipped.
                    // JSONObject throws on text that is not JSON, and the catch below handles it.
                    wac.GetResultString()?.takeIf { it.isNotEmpty() }?.let { result ->
                        val jsonObject = JSONObject(result)
                        // getString throws if statusCode is absent, but the fields below use
                        // optString, which returns "" for a missing key instead of throwing.
                        val errorStatus = jsonObject.getString("statusCode")
                        if (errorStatus == "0") {
                            val data = jsonObject.getJSONObject("data")
                            val paymentConfigName = data.optString("paymentConfigName")
                            val source = data.optString("source")
                            val msgType = data.optString("msgType")
                            val msgToken = data.optString("msgToken")
                            val msgOrderNo = data.optString("msgOrderNo")
                            val msgOrderCnt = data.optString("msgOrderCnt")
                            val ref1 = data.optString("ref1")
                            val ref2 = data.optString("ref2")
                            val txTime = data.optString("txTime")
                            val currency = data.optString("currency")
                            // These values are written onto the fragment, so they outlive this
                            // closure. They are all assigned before setupValue runs below.
                            fragment.exdate = data.optString("exDate")
                            fragment.extime = data.optString("exTime")
                            fragment.status = data.optString("status")
                            fragment.amount = data.optString("amount")
                            // An absent or empty txId becomes "-", so a data object without that
                            // key shows "-" as the transaction ID.
                            fragment.transactionID = data.optString("txId").ifEmpty {
                                "-"
                            }
                            val msgSerialNo = data.optString("msgSerialNo")
                            val chargeType = data.optString("chargeType")
                            val drAuthCode = data.optString("drAuthCode")
                            val crAuthCode = data.optString("crAuthCode")
                            val errCode = data.optString("errCode")
                            val errMsg = data.optString("errMsg")
                            val directYN = data.optString("directYN")
                            val creationDate = data.optString("creationDate")
                            val module = data.optString("module")
                            val retailerId = data.optString("retailerId")
                            val idNo = data.optString("idNo")
                            val bankAcctNo = data.optString("bankAcctNo")
                            val verifiedStatus = data.optString("verifiedStatus")

                            // Runs only after every fragment field above is assigned, still on the
                            // Main dispatcher.
                            fragment.setupValue()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Covers the request, malformed JSON and a missing data object alike. Posting through
            // the activity does nothing once the fragment is detached.
            fragment.activity?.runOnUiThread {
                val emt = ErrorMsgUtils.ErrMsgTitleObject()
                emt.setMsg("Exception: " + e.message)
            }
        }
    }

}
