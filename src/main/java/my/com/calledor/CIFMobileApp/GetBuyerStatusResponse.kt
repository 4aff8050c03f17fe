/*
 * Handles the buyer status reply. Loading stops on entry whatever the outcome. On statusCode "0"
 * it saves buyerID and buyerIban from the data object into ddaPreference and, if goDonePage is
 * set, navigates to the done page. Failures make the footer tab clickable again and go to
 * PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

fun getBuyerStatusResponse(fragment: DDAPRSPaymentFragment, responseCode: Int, wac: WebApiCall) {
    fragment.loadingVM.stopLoading()
    if (responseCode == 200) {
        val responseString = wac.GetResultString()
        // With an empty 200 body, loading has already stopped but the footer tab is not made
        // clickable.
        if (!responseString.isNullOrEmpty()) {
            val respObj = JSONObject(responseString)
            val statusCode: String = respObj.getString("statusCode")

            if (statusCode == "0") {
                // Here "data" is read directly as a nested JSON object.
                val dataObj = respObj.getJSONObject("data")

                fragment.ddaPreference.SetBuyerID(dataObj.getString("buyerID"))
                fragment.ddaPreference.SetBuyerIban(dataObj.getString("buyerIban"))

                if (fragment.goDonePage) {
                    // The flag is cleared before navigating, so a later successful reply does not
                    // navigate again.
                    fragment.goDonePage = false
                    fragment.nav.navigate(R.id.ddaprsdoneFragment)
                }
            } else {
                fragment.binding.footer.tabfooter3.setClickable(true)
                fragment.loadingVM.stopLoading()

                (fragment.activity as MainActivity)?.PostExecHandling(
                    statusCode,
                    fragment.getString(R.string.msgtype_error)
                )
            }
        }
    } else {
        fragment.binding.footer.tabfooter3.setClickable(true)
        fragment.loadingVM.stopLoading()

        // For non-200 codes the HTTP code goes into the error object, and "-1" is the status code.
        val errObj = ErrorMsgUtils.ErrMsgTitleObject()
        errObj.setResponseCode(responseCode)

        (fragment.activity as MainActivity)?.PostExecHandling(
            "-1",
            fragment.getString(R.string.msgtype_error),
            errObj
        )
    }
}
