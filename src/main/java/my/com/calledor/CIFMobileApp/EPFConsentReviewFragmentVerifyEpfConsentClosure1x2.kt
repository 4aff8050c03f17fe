/*
 * Handles the accept or reject response on the main thread. A 200 response whose body has
 * statusCode "0" lowers the stored pending task count by one and shows the success dialog chosen
 * by action. Any other statusCode or response code stops loading and goes to
 * EPFConsentMainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class EPFConsentReviewFragmentVerifyEpfConsentClosure1x2(private val responseCode: Int, private val wac: WebApiCall,
                                private val fragment: EPFConsentReviewFragment, private val action: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            val result = wac.GetResultString()

            if (result?.isNotEmpty() == true) {

                var json = JSONObject(result)
                // getString throws JSONException when "statusCode" is missing.
                var statusCode = json.getString("statusCode")

                if (statusCode == "0") {
                    // update pending no.
                    fragment.appPreference.setPendTaskCount(fragment.appPreference.getPendTaskCount() - 1)

                    // Any action other than "Accept" gets the reject text, which covers the
                    // "Reject" sent from the confirm dialog.
                    if (action == "Accept") {
                        fragment.displayMessage(fragment.jsonResource.optString("ApproveSuccessTitle"), fragment.jsonResource.optString("ApproveSuccessMsg"), "A")
                    } else {
                        fragment.displayMessage(fragment.jsonResource.optString("RejectSuccessTitle"), fragment.jsonResource.optString("RejectSuccessMsg"), "R")
                    }
                }
                else {
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as EPFConsentMainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }
        }
        else
        {
            // A non-200 response is reported with code "-1" and the HTTP code in the error object.
            fragment.loadingVM.stopLoading()
            val exception =  ErrorMsgUtils.ErrMsgTitleObject()
            exception.responseCode = responseCode
            (fragment.activity as EPFConsentMainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), exception)
        }
    }
}
