/*
 * Handles the reply to a check on whether the product highlight sheet is uploaded, for the PRS
 * payment screen. On HTTP 200 with a non-empty body it reads statusCode. A value of "0" moves the
 * flow on through startGetPRSPreCreateAccount, and any other value shows an inline warning. Other
 * HTTP codes go to the activity's error handler as "-1". A 200 with a null or empty body changes
 * nothing on screen.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class CheckProductHighlightSheetUploadedHandler(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment
) {
    fun run() {
        if (responseCode == 200) {
            var postExecuteResult: String? = wac.GetResultString()
            if (null != postExecuteResult && postExecuteResult.isNotEmpty()) {
                // JSONObject throws JSONException on malformed text, and getString throws if
                // statusCode is missing.
                val jsonObj = JSONObject(postExecuteResult)

                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    fragment.startGetPRSPreCreateAccount()
                } else {
                    // Each failure path makes the footer tab clickable again and stops the
                    // spinner, so the user can tap again.
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()

                    var jsonStatusMessage = ReadFileUtils.getResourceFileJsonObj(fragment.requireContext(), AppConstants.FileNameEnum.STATUS_RESOURCE.filename)

                    fragment.binding.lnHSWarning.visibility = View.VISIBLE
                    // The warning text always comes from key "90005" of the status resource file,
                    // whatever statusCode the server sent.
                    fragment.binding.lblHSWarning.text = jsonStatusMessage.getString("90005")
                }
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
            fragment.loadingVM.stopLoading()

            val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errMsg.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsg)
        }
    }
}
