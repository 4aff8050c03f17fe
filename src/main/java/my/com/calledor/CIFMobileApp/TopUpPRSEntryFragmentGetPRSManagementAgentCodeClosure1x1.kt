/*
 * Handles the reply to a request for the PRS management agent code, with the HTTP code obtained
 * beforehand. On a 200 reply whose statusCode is "0", the returned agent code decides the next
 * step. If it matches the stored agent code, control goes on to GetPinkStatus. If it differs, the
 * pink type and flag are set to "N" and control goes straight to isValidPRSSales. Other
 * statusCodes or HTTP codes stop loading, make the second footer tab clickable again and report
 * through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSEntryFragmentGetPRSManagementAgentCodeClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            val result = wac.GetResultString()
            if (result != null && result.length > 0) {
                val jobj = JSONObject(result)
                val status = jobj.getString("statusCode")
                if (status == "0") {
                    // Here data is a nested JSON object, so getJSONObject throws if the field
                    // arrives as a string.
                    val dataObj = jobj.getJSONObject("data")
                    val agentCode = dataObj.optString("managementAgentCode")
                    if (agentCode == fragment.ddaPreference.GetAgentCode()) {
                        fragment.GetPinkStatus()
                    } else {
                        fragment.ddaPreference.SetPinkType("N")
                        fragment.ddaPreference.SetPinkYN("N")

                        fragment.isValidPRSSales()
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    fragment.binding.footer.tabfooter2.isClickable = true
                    (fragment.activity as MainActivity).PostExecHandling(status, fragment.getString(R.string.msgtype_error))
                }
            }
        } else {
            fragment.loadingVM.stopLoading()
            fragment.binding.footer.tabfooter2.isClickable = true
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitleObject.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
        }
    }
}
