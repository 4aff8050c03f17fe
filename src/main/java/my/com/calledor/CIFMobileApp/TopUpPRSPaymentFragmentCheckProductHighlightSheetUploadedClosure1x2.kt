/*
 * Processes the highlight-sheet check reply on the main thread. A status of "0" moves on to
 * InsertPRSSalesReq. Any other status shows an inline warning, and an HTTP failure shows the error
 * dialog. The closure class lets the handler be passed where a suspend (CoroutineScope) -> Unit
 * block is expected.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Main-thread step after the highlight-sheet check: hands the reply to its handler.
 */
internal class TopUpPRSPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used and the call just forwards the stored code and WebApiCall to the
     * handler.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.checkProductHighlightSheetUploadedHandler(responseCode, wac)
    }
}

fun TopUpPRSPaymentFragment.checkProductHighlightSheetUploadedHandler(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {// HTTP request connection success
        val strResponse = wac.GetResultString()
        if (strResponse != null) {
            if (strResponse.isNotEmpty()) {
                val responseJSON = JSONObject(strResponse)
                val statusCode = responseJSON.getString("statusCode")
                if (statusCode == "0") {
                    // Footer tab 3 stays unclickable and loading continues, because the flow goes
                    // straight on to the sales insert request.
                    InsertPRSSalesReq()
                } else {
                    // Re-enabling footer tab 3 lets the user start the submission again after the
                    // check fails.
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()
                    // The warning text is the entry under key "90005" in the status resource JSON,
                    // and it is shown in the inline warning panel rather than through
                    // PostExecHandling.
                    val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.STATUS_RESOURCE.filename)
                    binding.lnHSWarning.visibility = View.VISIBLE
                    binding.lblHSWarning.text = jsonObj.getString("90005")
                }
            }
        }
    } else {
        // Does the same clean-up as a failed status, but reports the HTTP code through the error
        // dialog.
        binding.footer.tabfooter3.isClickable = true
        loadingVM.stopLoading()
        val titleMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
            this.responseCode = responseCode
        }
        (activity as MainActivity).PostExecHandling("-1", getString(R.string.msgtype_error), titleMsg)
    }
}
