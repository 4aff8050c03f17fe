/*
 * Handles the reply to the product highlight sheet check for DDAPaymentFragment. On HTTP 200 with
 * a statusCode of "0" it goes on to createDDI. Any other statusCode ends loading, makes the third
 * footer tab clickable again and shows a warning line. A non-200 code goes to MainActivity's
 * PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class CheckProductHighlightSheetResponse (private var responseCode : Int,private var wacHS: WebApiCall,
                                              private var fragment: DDAPaymentFragment) {

    fun invokeSuspend() {

        when (responseCode) {
            200 -> {
                val result = wacHS.GetResultString()

                // A null or empty body matches no branch, so nothing further happens.
                if (result != null) {
                    if (result.isNotEmpty()) {
                        val resultObj = JSONObject(result)
                        var statusCode = resultObj.getString("statusCode")
                        if (statusCode == "0") {
                            fragment.createDDI()
                        } else {
                            // show error message
                            fragment.binding.footer.tabfooter3.isClickable = true
                            fragment.loadingVM.stopLoading()
                            val resJSONObject = ReadFileUtils.getResourceFileJsonObj(fragment.requireContext(), AppConstants.FileNameEnum.STATUS_RESOURCE.filename)
                            fragment.binding.lnHSWarning.visibility = View.VISIBLE
                            // The warning text comes from the status resource JSON file under a
                            // fixed key, and getString throws JSONException if that key is absent.
                            fragment.binding.lblHSWarning.text = resJSONObject.getString("90005")
                        }
                    }
                }
            }
            else -> {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject().apply {

                    // Inside apply, a bare responseCode names the error object's property, so the
                    // qualified this is needed to copy in the HTTP code.
                    responseCode = this@CheckProductHighlightSheetResponse.responseCode
                }
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
            }
        }

    }
}
