/*
 * Applies an already-fetched gateway log response to the fragment. The closure makes no request
 * and no dispatcher switch; it simply hands the supplied code and WebApiCall to the handler in the
 * invoking coroutine. On a 200 reply with statusCode "0", values from the data object are copied
 * into the fragment's bankaccno, exdate, extime, status, amount and transactionID before
 * setupValue is called.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSDoneFragmentGetGatewayLogResponseClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * No try/catch surrounds this call, so a JSONException from the handler is not caught here,
     * unlike in the two request closures.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.handleGatewayLogResponse(responseCode, wac)
    }
}

private fun DDAPRSDoneFragment.handleGatewayLogResponse(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {
        val responseString = wac.GetResultString()
        if (!responseString.isNullOrEmpty()) {
            val responseObject = JSONObject(responseString!!)

            // getString and getJSONObject throw when statusCode or data is absent, whereas each
            // optString below returns an empty string for a missing key.
            val statusCode = responseObject.getString("statusCode")
            if (statusCode == "0") {
                val dataObject = responseObject.getJSONObject("data")

                val paymentConfigName = dataObject.optString("paymentConfigName")
                val source = dataObject.optString("source")
                val msgType = dataObject.optString("msgType")
                val msgToken = dataObject.optString("msgToken")
                val msgOrderNo = dataObject.optString("msgOrderNo")
                val msgOrderCnt = dataObject.optString("msgOrderCnt")
                val ref1 = dataObject.optString("ref1")
                val ref2 = dataObject.optString("ref2")
                // The bank account number comes from the ref7 field, not from a key of its own.
                bankaccno = dataObject.optString("ref7")
                val txTime = dataObject.optString("txTime")
                val currency = dataObject.optString("currency")
                exdate = dataObject.optString("exDate")
                extime = dataObject.optString("exTime")
                status = dataObject.optString("status")
                amount = dataObject.optString("amount")
                // An empty or missing txId becomes "-"; for example, a data object without txId
                // leaves transactionID as "-" rather than blank.
                transactionID = dataObject.optString("txId").ifEmpty { "-" }
                val msgSerialNo = dataObject.optString("msgSerialNo")
                val chargeType = dataObject.optString("chargeType")
                val drAuthCode = dataObject.optString("drAuthCode")
                val crAuthCode = dataObject.optString("crAuthCode")
                val errCode = dataObject.optString("errCode")
                val errMsg = dataObject.optString("errMsg")
                val directYN = dataObject.optString("directYN")
                val creationDate = dataObject.optString("creationDate")
                val module = dataObject.optString("module")
                val retailerId = dataObject.optString("retailerId")
                val idNo = dataObject.optString("idNo")
                val verifiedStatus = dataObject.optString("verifiedStatus")

                // setupValue runs only after all six fragment fields are assigned, so it sees this
                // response's values.
                setupValue()
            }else{
                // A non-"0" statusCode only ends loading, with no message shown; a 200 reply with
                // an empty body takes neither branch.
                loadingVM.stopLoading()
            }
        }
    }else{
        // A non-200 code stops loading and shows an error prefixed with the code, as in the log
        // request handler.
        loadingVM.stopLoading()
        val errMsg = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-1")
        errMsg.msg = "[$responseCode] ${errMsg.msg}"
        (requireActivity() as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
    }
}
