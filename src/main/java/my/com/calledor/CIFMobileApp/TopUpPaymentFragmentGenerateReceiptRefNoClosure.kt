/*
 * Fetches a receipt reference number and then starts receipt generation. Control runs from the
 * closure to the Request class, which sends a GET and switches to the main thread. From there it
 * reaches the Response class. On statusCode "0", Response stores data.receiptRefNo in
 * ddaPreference and calls procGenerateReceipt. Every failure path re-enables footer tab 3, stops
 * loading and reports through MainActivity.PostExecHandling. The same WebApiCall is passed along
 * because the body is read from it after the request returns.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Gets a receipt reference number for the top-up and then starts the receipt generation.
 */
internal class TopUpPaymentFragmentGenerateReceiptRefNoClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TopUpPaymentGenerateReceiptRefNoRequest(wac, fragment).run()
    }
}

/**
 * Calls the receipt reference endpoint and hands the HTTP code to TopUpPaymentGenerateReceiptRefNoResponse.
 */
internal class TopUpPaymentGenerateReceiptRefNoRequest (private val wac: WebApiCall,
                                            private val fragment: TopUpPaymentFragment,) {

    suspend fun run() {
        try {
            // The result is only the HTTP code; the body stays in wac until the response reads it
            // with GetResultString.
            val responseCode = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Receipt/GenerateReceiptRefNo",
                fragment.context,
                fragment.header, false
            )

            // The response touches views, so it must run on the main dispatcher.
            withContext(Dispatchers.Main) {
                TopUpPaymentGenerateReceiptRefNoResponse(responseCode, wac, fragment).run()
            }
        } catch (e: Exception) {
            // If the fragment is no longer attached to an activity, this block is skipped and no
            // error is shown.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The exception text is shown with an empty status code, which keeps it apart from
                // server statuses and the "-1" used for HTTP failures.
                errObj.msg = "Exception: " + e.message
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }
}

internal class TopUpPaymentGenerateReceiptRefNoResponse(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment,
) {

    suspend fun run() {
        if (responseCode == 200) {
            var callResponseReceiptRefNo = wac.GetResultString()
            // A null or empty body ends the step without re-enabling the footer or stopping
            // loading.
            if (callResponseReceiptRefNo?.isNotEmpty() == true) {
                val jreceiptRefNo = JSONObject(callResponseReceiptRefNo)
                val jObjStatus = jreceiptRefNo.getString("statusCode")
                if (jObjStatus == "0") {
                    val jreceiptRefNoData = jreceiptRefNo.getString("data")
                    // "data" is itself parsed as a JSON object, which must contain "receiptRefNo",
                    // or a JSONException is thrown.
                    val dreceiptRefNoData = JSONObject(jreceiptRefNoData)
                    // The reference number is saved before procGenerateReceipt is called.
                    fragment.ddaPreference.SetReceiptRefNo(dreceiptRefNoData.getString("receiptRefNo"))

                    fragment.procGenerateReceipt()
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(
                        jObjStatus,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code goes into errObj, and "-1" marks a non-200 reply.
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
