/*
 * Handles a finished request on the main thread. It stops the fragment's loading indicator, and on
 * HTTP 200 with a non-empty body it parses the JSON. A statusCode other than "0" is reported as an
 * error through MainActivity. A statusCode of "0" copies non-empty flags from data into
 * fragment.screenOutput and then calls setupScreen. Any other HTTP code is reported with status
 * "-1". The scope parameter is not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountSAFragmentPrepareScreenClosure1x2(
    private val fragment: OpenAccountSAFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading stops before any branch, so every outcome clears the indicator, including the
        // silent empty-body case.
        fragment.loadingVM.stopLoading()

        if (responseCode == 200) {
            val result: String? = wac.GetResultString()

            // A null or empty body ends handling here: no error is shown and setupScreen is not
            // called.
            if (!result.isNullOrEmpty()) {
                val jsonObj = JSONObject(result)
                // getString throws JSONException when the key is absent; it is not caught in this
                // method.
                val statusCode: String = jsonObj.getString("statusCode")

                if (statusCode != "0") {
                    (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                } else {
                    val data: JSONObject = jsonObj.getJSONObject("data")

                    // Every key must be present, because getString throws otherwise. An empty
                    // string keeps the existing screenOutput value instead of overwriting it; for
                    // example, executionYesLabel "" leaves the earlier label in place.
                    if (data.getString("displayServiceYesNoYN") != "")
                        fragment.screenOutput.displayServiceYesNoYN = data.getString("displayServiceYesNoYN")
                    if (data.getString("displayExecutionOnlyYN") != "")
                        fragment.screenOutput.displayExecutionOnlyYN = data.getString("displayExecutionOnlyYN")
                    if (data.getString("executionYesLabel") != "")
                        fragment.screenOutput.executionYesLabel = data.getString("executionYesLabel")
                    if (data.getString("displayExecutionNoYN") != "")
                        fragment.screenOutput.displayExecutionNoYN = data.getString("displayExecutionNoYN")
                    if (data.getString("displayHigherRiskYN") != "")
                        fragment.screenOutput.displayHigherRiskYN = data.getString("displayHigherRiskYN")
                    if (data.getString("enableNextButton") != "")
                        fragment.screenOutput.enableNextButton = data.getString("enableNextButton")
                    if (data.getString("isExistEmptySANoForServicingAgentYN") != "")
                        fragment.screenOutput.isExistEmptySANoForServicingAgentYN = data.getString("isExistEmptySANoForServicingAgentYN")
                    // setupScreen runs only after all seven fields are merged, so it reads the
                    // updated screenOutput.
                    fragment.setupScreen()
                }
            }
        } else {
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code travels in the message object, while "-1" takes the place of a server
            // statusCode.
            errMsgTitleObject.setResponseCode(responseCode)
            (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
        }
    }
}
