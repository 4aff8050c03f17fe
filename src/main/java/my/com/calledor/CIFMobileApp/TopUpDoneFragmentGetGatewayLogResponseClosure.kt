/*
 * Fetches the log for the completed payment using fragment.salRefIdSchemeCode, which a payment
 * status step sets before calling GetGatewayLogResponse(). The GET request runs on the caller's
 * dispatcher, while parsing and the fragment writes run on the main dispatcher. Five values from
 * the data object are copied into the fragment, and setupValue() is called last so it sees all of
 * them. Any failure, including a missing JSON key, ends in an error message on the UI thread
 * instead.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the gateway log for the payment and fills the receipt values of the fragment.
internal class TopUpDoneFragmentGetGatewayLogResponseClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            try {
                // The query value is concatenated as it is, so salRefIdSchemeCode must already
                // hold the reference from the status step.
                val responseCode = wac!!.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Gateway/GetGatewayLogResponse?salRefIdSchemeCode="+fragment.salRefIdSchemeCode, fragment.context,fragment.header, false)
                // Fragment fields and setupValue() are only touched on the main dispatcher.
                withContext(Dispatchers.Main) {
                        if ((responseCode == 200)) {
                            val ResponseString = wac!!.GetResultString()
                            if ((ResponseString != null) && (ResponseString!!.length > 0)) {
                                val jsonObjectDia = JSONObject(ResponseString)
                                    // A statusCode other than "0" leaves the receipt fields as
                                    // they were, and setupValue() is not called.
                                    if ((jsonObjectDia.getString("statusCode") == "0")) {
                                            val jsonObjectData = jsonObjectDia.getJSONObject("data")
                                            jsonObjectData.optString("paymentConfigName")
                                            jsonObjectData.optString("source")
                                            jsonObjectData.optString("msgType")
                                            jsonObjectData.optString("msgToken")
                                            jsonObjectData.optString("msgOrderNo")
                                            jsonObjectData.optString("msgOrderCnt")
                                            jsonObjectData.optString("ref1")
                                            jsonObjectData.optString("ref2")
                                            jsonObjectData.optString("txTime")
                                            jsonObjectData.optString("currency")
                                            // getString throws JSONException when a key is absent,
                                            // and the catch below then skips setupValue() and
                                            // shows the message, so exDate, exTime, status, amount
                                            // and txId are all required.
                                            fragment.exdate =  jsonObjectData.getString("exDate")
                                            fragment.extime =  jsonObjectData.getString("exTime")
                                            fragment.status =  jsonObjectData.getString("status")
                                            fragment.amount =  jsonObjectData.getString("amount")
                                            // An empty txId is shown as "-": "" becomes "-", while
                                            // "TX123" stays unchanged.
                                            fragment.transactionID =   jsonObjectData.getString("txId").ifEmpty { "-" }
                                            jsonObjectData.optString("msgSerialNo")
                                            jsonObjectData.optString("chargeType")
                                            jsonObjectData.optString("drAuthCode")
                                            jsonObjectData.optString("crAuthCode")
                                            jsonObjectData.optString("errCode")
                                            jsonObjectData.optString("errMsg")
                                            jsonObjectData.optString("directYN")
                                            jsonObjectData.optString("creationDate")
                                            jsonObjectData.optString("module")
                                            jsonObjectData.optString("retailerId")
                                            jsonObjectData.optString("idNo")
                                            jsonObjectData.optString("bankAcctNo")
                                            jsonObjectData.optString("verifiedStatus")
                                            // Runs only after all five assignments above have
                                            // succeeded.
                                            fragment.setupValue()
                                    }
                            }
                        }
                }

            } catch (exception: Exception) {
                // When the fragment is detached and activity is null, no message is shown.
                fragment.activity?.runOnUiThread {
                    val errMsg = "Exception: "+exception.message.toString()
                    ErrorMsgUtils.ErrMsgTitleObject().setMsg(errMsg)
                }
            }
    }
}
