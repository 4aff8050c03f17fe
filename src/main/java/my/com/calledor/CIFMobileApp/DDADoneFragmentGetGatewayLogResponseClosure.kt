/*
 * Fetches the gateway log response for fragment.msgOrderNo, the last step after the payment status
 * and gateway log request lookups. It copies the fields the done screen uses onto the fragment.
 * The GET runs in the calling coroutine, and parsing and assignment run on the main dispatcher.
 * Once bankaccno, exdate, extime, status, amount and transactionID are set, setupValue is called.
 * A non-200 code, an empty body or a statusCode other than "0" just stops the loading indicator.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Loads the gateway log response for the current order and fills the fragment's result fields.
internal class DDADoneFragmentGetGatewayLogResponseClosure(
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        try {
            val poclWebApi = fragment.appPreference.GetPOCLWebApi()
            var mStr = poclWebApi + "Gateway/GetGatewayLogResponseByMsgOrderNo?strMsgOrderNo=" + fragment.msgOrderNo
            var statusCode = wac.GetMethodRequest(mStr, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                // Loading is stopped before the result is inspected, so the success path also
                // leaves the indicator off.
                fragment.loadingVM.stopLoading()
                if (statusCode == HttpURLConnection.HTTP_OK)  //200
                {
                    val strResult = wac.GetResultString()
                    if (strResult.isNullOrEmpty() == false && strResult.length > 0) {
                        // Only "statusCode" and "data" are read with getString and getJSONObject,
                        // which throw when the key is missing. The fields below use optString,
                        // which returns an empty string for a missing key instead of failing.
                        val jsonObjectResult = JSONObject(strResult)
                        val responseCode = jsonObjectResult.getString("statusCode")
                        if (responseCode == "0") {
                            val jsonObjresults = jsonObjectResult.getJSONObject("data")

                            val paymentConfigName = jsonObjresults.optString("paymentConfigName")
                            val source = jsonObjresults.optString("source")
                            val msgType = jsonObjresults.optString("msgType")
                            val msgToken = jsonObjresults.optString("msgToken")
                            val msgOrderNo = jsonObjresults.optString("msgOrderNo")
                            val msgOrderCnt = jsonObjresults.optString("msgOrderCnt")
                            val ref1 = jsonObjresults.optString("ref1")
                            val ref2 = jsonObjresults.optString("ref2")
                            // The bank account number comes from the "ref7" field, not from a
                            // field named for it.
                            fragment.bankaccno = jsonObjresults.optString("ref7")
                            val txTime = jsonObjresults.optString("txTime")
                            val currency = jsonObjresults.optString("currency")
                            fragment.exdate = jsonObjresults.optString("exDate")
                            fragment.extime = jsonObjresults.optString("exTime")
                            fragment.status = jsonObjresults.optString("status")
                            fragment.amount = jsonObjresults.optString("amount")
                            // A missing or empty "txId" is stored as "-". For example, {"txId":""}
                            // gives a transaction ID of "-".
                            fragment.transactionID = jsonObjresults.optString("txId").ifEmpty { "-" }
                            val msgSerialNo = jsonObjresults.optString("msgSerialNo")
                            val chargeType = jsonObjresults.optString("chargeType")
                            val drAuthCode = jsonObjresults.optString("drAuthCode")
                            val crAuthCode = jsonObjresults.optString("crAuthCode")
                            val errCode = jsonObjresults.optString("errCode")
                            val errMsg = jsonObjresults.optString("errMsg")
                            val directYN =jsonObjresults.optString("directYN")
                            val creationDate = jsonObjresults.optString("creationDate")
                            val module = jsonObjresults.optString("module")
                            val retailerId = jsonObjresults.optString("retailerId")
                            val idNo = jsonObjresults.optString("idNo")
                            val verifiedStatus = jsonObjresults.optString("verifiedStatus")

                            // setupValue runs only after every fragment field above is assigned,
                            // so it sees the values from this response.
                            fragment.setupValue()
                        }
                        else
                        {
                            fragment.loadingVM.stopLoading()
                        }
                    }
                    else
                    {
                        fragment.loadingVM.stopLoading()
                    }
                }
                else
                {
                    fragment.loadingVM.stopLoading()
                }
            }

        } catch (ex: Exception) {
            // A JSONException from a missing "statusCode" or "data", or a failed request, arrives
            // here. If the fragment has no attached activity, the error is not shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                // As in the gateway log request step, the exception is shown as an error dialog.
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: " + ex.message)
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}
