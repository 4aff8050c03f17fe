/*
 * Handles the answer to the product highlight sheet upload check. The closure delegates to the
 * response class. There, status "0" moves on to InsertSalesReq, and any other status shows an
 * inline warning. An HTTP failure goes to MainActivity's error handling. Both failure branches
 * re-enable footer tab 3 and stop loading, so the user can try again.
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
internal class TopUpPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TopUpPaymentCheckProductHighlightSheetUploadedResponse(responseCode, wac, fragment).run()
    }
}

internal class TopUpPaymentCheckProductHighlightSheetUploadedResponse(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPaymentFragment,
) {
    suspend fun run() {
        if (responseCode == 200) {
            var callResponseHsuploaded = wac.GetResultString()
            // A null or empty body ends the step with no UI change.
            if (callResponseHsuploaded?.isNotEmpty() == true) {
                val jHSUploaded = JSONObject(callResponseHsuploaded)
                val jObjStatus = jHSUploaded.getString("statusCode")

                if (jObjStatus == "0") {
                    // On success, loading and footer tab 3 are left as they are, because
                    // InsertSalesReq carries the flow on.
                    fragment.InsertSalesReq()
                } else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    // The warning text comes from a bundled status resource file, not from the
                    // server reply.
                    val jObjStatusResource = ReadFileUtils.getResourceFileJsonObj(
                        fragment.requireContext(),
                        AppConstants.FileNameEnum.STATUS_RESOURCE.filename
                    )

                    fragment.binding.lnHSWarning.visibility = View.VISIBLE
                    // A fixed key is used, so every non-zero statusCode shows the same warning
                    // text.
                    fragment.binding.lblHSWarning.text = jObjStatusResource.getString("90005")
                }
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code is attached so PostExecHandling can report it, together with status
            // "-1".
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
