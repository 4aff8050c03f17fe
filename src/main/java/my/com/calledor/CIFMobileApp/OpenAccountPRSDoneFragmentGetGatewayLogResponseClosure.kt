/*
 * Fetches the payment gateway's log entry for fragment.salRefIdSchemeCode and copies the date,
 * time, status, amount and transaction ID into the fragment. It then calls setupValue on the main
 * thread. salRefIdSchemeCode must already be set, which the FPX status closure does before it
 * calls GetGatewayLogResponse. Failures only set an error message.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountPRSDoneFragmentGetGatewayLogResponseClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If salRefIdSchemeCode is still null, string concatenation puts the text "null" into
            // the query.
            val resultCode: Int = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogResponse?salRefIdSchemeCode=" + fragment.salRefIdSchemeCode, fragment.context, fragment.header,false)
            // Switch to Main thread to update UI
            withContext(Dispatchers.Main) {
                // Any status other than 200 leaves the fragment fields as they were, and
                // setupValue is not called.
                if (resultCode == 200) {
                    val jsonResult: String? = wac.GetResultString()
                    if (jsonResult != null && jsonResult.length > 0) {
                        val jsonObj = JSONObject(jsonResult)
                        val statusCode = jsonObj.getString("statusCode")

                        // A missing "data" object throws JSONException, which falls through to the
                        // catch below.
                        if(statusCode.equals("0")) {
                            val dataObject = jsonObj.getJSONObject("data")

                            // optString returns "" for absent keys; these reads store nothing and
                            // change nothing.
                            dataObject.optString("paymentConfigName")
                            dataObject.optString("source")
                            dataObject.optString("msgType")
                            dataObject.optString("msgToken")
                            dataObject.optString("msgOrderNo")
                            dataObject.optString("msgOrderCnt")
                            dataObject.optString("ref1")
                            dataObject.optString("ref2")
                            dataObject.optString("txTime")
                            dataObject.optString("currency")
                            // Because optString is used, missing keys give the fragment empty
                            // strings rather than null.
                            fragment.exdate = dataObject.optString("exDate")
                            fragment.extime = dataObject.optString("exTime")
                            fragment.status = dataObject.optString("status")
                            fragment.amount = dataObject.optString("amount")
                            // An empty or missing txId becomes "-", so "" is shown as "-".
                            fragment.transactionID = dataObject.optString("txId").ifEmpty { "-" }
                            dataObject.optString("msgSerialNo")
                            dataObject.optString("chargeType")
                            dataObject.optString("drAuthCode")
                            dataObject.optString("crAuthCode")
                            dataObject.optString("errCode")
                            dataObject.optString("errMsg")
                            dataObject.optString("directYN")
                            dataObject.optString("creationDate")
                            dataObject.optString("module")
                            dataObject.optString("retailerId")
                            dataObject.optString("idNo")
                            dataObject.optString("bankAcctNo")
                            dataObject.optString("verifiedStatus")

                            // Called only after all five fields are filled, so setupValue sees
                            // this response's values.
                            fragment.setupValue()
                        }
                    }
                }
            }
        } catch (e : Exception) {
            // Switch to Main thread to update UI
            fragment.activity?.runOnUiThread {
                // The catch also covers exceptions raised inside the withContext block, such as
                // JSON parse errors.
                ErrorMsgUtils.ErrMsgTitleObject().msg = "Exception: " + e.message
            }
        }
    }
}
