/*
 * Asks the server whether the PRS sale described by inputBody is valid. If it is, the app
 * navigates to the PRS payment screen with the entered investment amount. Footer button tabfooter3
 * is made clickable again on an error status and on a non-200 response, so the user can retry. No
 * exception is caught in this class, so a network or JSON failure propagates out of invoke to the
 * coroutine that launched it.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSEntryFragmentIsValidPRSSalesClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val responseCode = wac.newPostMethodRequest(
            fragment.appPreference.GetPOCLWebApi() + "PRSSales/IsValidPRSSales",
            inputBody.toString(), fragment.context, fragment.header
        )

        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()
            if (responseCode == 200) {

                // A null or empty body stops loading but leaves tabfooter3 unclickable.
                var resultString = wac.GetResultString()
                if (resultString != null && resultString.length > 0) {
                    val resultObj = JSONObject(resultString)
                    // getString throws here if statusCode is missing, and nothing in this class
                    // catches that.
                    var statusCode = resultObj.getString("statusCode")

                    // On success with isValid not "true", the user stays here and the footer
                    // button is re-enabled.
                    if (statusCode == "0") {
                        val data = resultObj.getJSONObject("data")
                        // Only a valid sale moves on to the payment screen
                        if (data.getString("isValid") == "true") {
                            // This bundle shadows the outer data. It carries the field's raw,
                            // unparsed text under the key InvAmt.
                            var data = bundleOf(
                                "InvAmt" to fragment.binding.txtInvestAmt.text.toString()
                            )
                            fragment.nav.navigate(R.id.openaccprspaymentFragment, data)
                        } else {
                            fragment.binding.footer.tabfooter3.setClickable(true)
                        }
                    } else {
                        fragment.binding.footer.tabfooter3.setClickable(true)
                        val ref = fragment.activity as MainActivity?
                        ref!!.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                // The HTTP code travels inside errMsg, while "-1" marks the failure as a transport
                // error rather than a server statusCode.
                fragment.binding.footer.tabfooter3.setClickable(true)
                //responseCode Fail
                val errMsg =
                    ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setResponseCode(responseCode)
                val ref = fragment.activity as MainActivity?
                ref!!.PostExecHandling(
                    "-1",
                    fragment.getString(R.string.msgtype_error), errMsg
                )
            }
        }
    }
}
