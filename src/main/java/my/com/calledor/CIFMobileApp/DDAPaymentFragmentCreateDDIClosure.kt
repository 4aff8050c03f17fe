/*
 * Sends inputBody as a POST to the DDA/CreateDDI2 path under the web API base from appPreference,
 * then handles the reply on the main thread. A reply with statusCode "0" fills ddaPreference and
 * checkDDIBankcode from its data object and ends with GenerateReceiptRefNo. Every other outcome
 * re-enables the footer tab, stops the loading indicator and passes an error to
 * MainActivity.PostExecHandling. These outcomes are a non-200 code, an empty body, a non-zero
 * statusCode or any exception.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * The instance has the type of a suspend function taking a CoroutineScope, so it can be passed
 * where such a block is expected.
 */
internal class DDAPaymentFragmentCreateDDIClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        try {
            // Only the response code comes back here; the body is read afterwards from
            // wac.GetResultString(), so both calls must go to the same wac.
            val postresponseCode = wac.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "DDA/CreateDDI2", inputBody.toString(),
                fragment.context, fragment.header
            )

            // Fragment fields, preferences and views are touched only inside this Main block.
            withContext(Dispatchers.Main) {
                if (postresponseCode == 200) {
                    val apiResp = wac.GetResultString()

                    // A 200 reply with a null or empty body is reported with code "-1", the same
                    // code the non-200 branch uses.
                    if (apiResp != null && apiResp.isNotEmpty()) {

                        val jObject = JSONObject(apiResp)
                        // getString throws JSONException if statusCode is missing, and the catch
                        // below handles it.
                        val respStatusCode = jObject.getString("statusCode")

                        if (respStatusCode == "0") {

                            val dataObj = jObject.getJSONObject("data")
                            fragment.ddaPreference.SetRefID(dataObj.optString("siRefId"))
                            fragment.ddaPreference.SetDdaRefNo(dataObj.optString("siMasterRqId"))
                            // optString yields "" when the key is absent, and substringBefore
                            // keeps the whole string when it contains no '+', so "A+B" becomes
                            // "A".
                            val transDateTime = dataObj.optString("transDateTime")
                            // Keep only the part before the first '+'
                            fragment.ddaPreference.SetTransDateTime(transDateTime.substringBefore("+"))

                            // getString throws if bankCode is absent, and the catch reports it.
                            // The preference writes above stay in place.
                            fragment.checkDDIBankcode = dataObj.getString("bankCode")

                            // An empty or missing bankName leaves the previously stored bank name
                            // unchanged.
                            if (dataObj.optString("bankName") != "")
                                fragment.ddaPreference.SetBankName(dataObj.optString("bankName"))

                            fragment.ddaPreference.SetBranchCode(dataObj.optString("branchCode"))

                            // This runs after all preferences are set. The success path neither
                            // stops loading nor re-enables tabfooter3 here.
                            fragment.GenerateReceiptRefNo()

                        } else {
                            // Each failure branch makes tabfooter3 clickable again so the action
                            // can be retried.
                            fragment.binding.footer.tabfooter3.isClickable = true
                            fragment.loadingVM.stopLoading()

                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                respStatusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    } else {
                        fragment.binding.footer.tabfooter3.isClickable = true
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity?)!!.PostExecHandling(
                            "-1",
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    // This error object carries the HTTP code instead of a message.
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    msg.setResponseCode(postresponseCode)

                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        } catch (e: Exception) {
            // The exception may be thrown off the main thread, so the UI work is posted. If the
            // fragment has no activity, nothing runs and loading is not stopped.
            fragment.activity?.runOnUiThread(java.lang.Runnable {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)

                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errMsg
                )
            })
        }
    }
}
