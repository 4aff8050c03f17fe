package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Handles the receipt reference response by storing the reference number and then starting receipt
 * generation.
 */
internal class GenerateReceiptRefNoResponse(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment,
) {

    suspend fun run() {
        if (responseCode == 200) {
            var callResponseReceiptRefNo = wac.GetResultString()
            if (callResponseReceiptRefNo?.isNotEmpty() == true) {
                val jreceiptRefNo = JSONObject(callResponseReceiptRefNo)
                val jObjStatus = jreceiptRefNo.getString("statusCode")
                if (jObjStatus == "0") {
                    // "data" is read as a string and parsed again, so it may arrive as a nested
                    // object or as a JSON-encoded string.
                    val jreceiptRefNoData = jreceiptRefNo.getString("data")
                    val dreceiptRefNoData = JSONObject(jreceiptRefNoData)
                    // The reference is saved before procGenerateReceipt runs.
                    fragment.ddaPreference.SetReceiptRefNo(dreceiptRefNoData.getString("receiptRefNo"))

                    fragment.procGenerateReceipt()
                } else {
                    // A non-zero status re-enables the footer tab and passes the server's own
                    // status code to the error handler.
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
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
