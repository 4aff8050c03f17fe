/*
 * Handles the result of a web call for OpenAccountPRSSAFragment. It stops the loading indicator,
 * then branches first on the HTTP code and then on the JSON statusCode. With 200 and statusCode
 * "0", it copies seven display flags from "data" into fragment.screenOutput and calls setupScreen
 * so the view uses them. Any other statusCode goes to PostExecHandling as an error. A non-200 code
 * is reported with status "-1" and the response code attached.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSSAFragmentPrepareScreenClosure1x2(
    private val fragment: OpenAccountPRSSAFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Runs before any branch, so the indicator clears even when a 200 response carries no
        // body.
        fragment.loadingVM.stopLoading()

        if (responseCode == 200) {
            val resultString = wac.GetResultString()
            // A null or empty body at 200 shows no error and leaves the screen as it is.
            if (resultString != null && resultString.length > 0) {
                val jsonObj = JSONObject(resultString)
                // org.json getString throws JSONException when the key is missing; nothing here
                // catches it.
                val statusCode = jsonObj.getString("statusCode")

                if (statusCode == "0") {

                    val jsonData = jsonObj.getJSONObject("data")


                    // An empty string keeps the current screenOutput value instead of blanking it.
                    // For example, displayHigherRiskYN "" leaves the earlier value in place.
                    if (jsonData.getString("displayServiceYesNoYN") != "")
                        fragment.screenOutput.displayServiceYesNoYN = jsonData.getString("displayServiceYesNoYN")
                    if (jsonData.getString("displayExecutionOnlyYN") != "")
                        fragment.screenOutput.displayExecutionOnlyYN = jsonData.getString("displayExecutionOnlyYN")
                    if (jsonData.getString("executionYesLabel") != "")
                        fragment.screenOutput.executionYesLabel = jsonData.getString("executionYesLabel")
                    if (jsonData.getString("displayExecutionNoYN") != "")
                        fragment.screenOutput.displayExecutionNoYN = jsonData.getString("displayExecutionNoYN")
                    if (jsonData.getString("displayHigherRiskYN") != "")
                        fragment.screenOutput.displayHigherRiskYN = jsonData.getString("displayHigherRiskYN")
                    if (jsonData.getString("enableNextButton") != "")
                        fragment.screenOutput.enableNextButton = jsonData.getString("enableNextButton")
                    if (jsonData.getString("isExistEmptySANoForServicingAgentYN") != "")
                        fragment.screenOutput.isExistEmptySANoForServicingAgentYN = jsonData.getString("isExistEmptySANoForServicingAgentYN")
                    // Called only after all the flags are copied, so setupScreen sees the complete
                    // set.
                    fragment.setupScreen()
                }
                else {
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }

        } else {
            val errorObject = ErrorMsgUtils.ErrMsgTitleObject()
            // For example, a 500 response is reported with status "-1" and responseCode 500.
            errorObject.setResponseCode(responseCode)
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errorObject)

        }
    }
}
