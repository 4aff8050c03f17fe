/*
 * Interprets the reply to an upload-check web call for the payment fragment. On HTTP 200 with
 * statusCode "0" it moves on to the fragment's createDDI. Any other statusCode shows a warning
 * text read from the status resource file. A non-200 code goes to the activity's PostExecHandling
 * instead.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

fun checkProductHighlightSheetUploadedResponse(fragment: DDAPRSPaymentFragment, responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) {
        val responseString = wac.GetResultString()
        // A 200 reply with a null or empty body does nothing, so the footer tab and loading state
        // stay as they were.
        if (!responseString.isNullOrEmpty()) {
            val respObj = JSONObject(responseString)
            val statusCode: String = respObj.getString("statusCode")

            if (statusCode == "0")
                fragment.createDDI()
            else {
                // On the warning path the footer tab is made clickable again and loading ends
                // before the warning row is shown.
                fragment.binding.footer.tabfooter3.setClickable(true)
                fragment.loadingVM.stopLoading()
                val fileNameDetailObj: JSONObject = ReadFileUtils.getResourceFileJsonObj(
                    fragment.requireContext(),
                    AppConstants.FileNameEnum.STATUS_RESOURCE.filename
                )
                fragment.binding.lnHSWarning.visibility = View.VISIBLE
                // The warning text always uses the fixed resource key "90005"
                fragment.binding.lblHSWarning.text = fileNameDetailObj.getString("90005")
            }
        }
    } else {
        fragment.binding.footer.tabfooter3.setClickable(true)
        fragment.loadingVM.stopLoading()

        // The error object carries only the HTTP code, and "-1" is passed as the status code.
        val errObj = ErrorMsgUtils.ErrMsgTitleObject()
        errObj.setResponseCode(responseCode)

        (fragment.activity as MainActivity)?.PostExecHandling(
            "-1",
            fragment.getString(R.string.msgtype_error),
            errObj
        )
    }
}
