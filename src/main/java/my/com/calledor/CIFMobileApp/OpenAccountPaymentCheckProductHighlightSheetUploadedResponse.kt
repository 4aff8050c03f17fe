/*
 * Acts on the reply to a check on whether the product highlight sheet has been uploaded. Service
 * status "0" calls InsertSalesReq. Any other code shows an inline warning on the screen instead of
 * an error dialog. A non-200 HTTP code goes to PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

suspend fun OpenAccountPaymentFragment.checkProductHighlightSheetUploadedResponse(statusCode: Int, wac: WebApiCall) {
    if(statusCode == 200) {
        val dataResult = wac.GetResultString()
        if (dataResult != null && dataResult.isNotEmpty()) {
            val resultJsonObj = JSONObject(dataResult)
            // On success the footer stays unclickable and the loading indicator keeps running
            // while InsertSalesReq is called.
            if (resultJsonObj.getString("statusCode") == "0") {
                InsertSalesReq()
            } else {
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                // The warning text comes from the status resource file and is looked up under the
                // key "90005". getString throws if that key is absent.
                val resourceJsonObj = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.STATUS_RESOURCE.filename
                )
                // The warning row is made visible, and then its label is given the message.
                binding.lnHSWarning.visibility = View.VISIBLE
                val errMsg = resourceJsonObj.getString("90005")
                binding.lblHSWarning.text = errMsg
            }
        }
    }
    else {
        // Both failure paths re-enable footer tab 3 and stop loading before reporting.
        binding.footer.tabfooter3.isClickable = true
        loadingVM.stopLoading()
        val errObj = ErrorMsgUtils.ErrMsgTitleObject()
        errObj.responseCode = statusCode
        val activity = (activity as MainActivity?)
        activity!!.PostExecHandling(
            "-1",
            resources.getString(R.string.msgtype_error),
            errObj
        )
    }
}
