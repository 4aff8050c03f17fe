/*
 * Takes the management agent code response and chooses the pink status path. If the returned
 * managementAgentCode equals the agent code in ddaPreference, it calls GetPinkStatus. Otherwise it
 * stops loading and sets pink type and status to "N". A failure status or a code other than 200
 * stops loading, sets the fragment's canProceed to false and reports through
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Checks the PRS management agent code against the stored agent code.
internal class OpenAccountPRSEntryFragmentGetPRSManagementAgentCodeClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val result: String?
            if (responseCode == 200) {
                result = wac.GetResultString()
                if (result != null && result.isNotEmpty()) {
                    val response = JSONObject(result)

                    val statusCode = response.getString("statusCode")
                    if (statusCode == "0") {
                        val data = response.getJSONObject("data")
                        // optString returns "" when the key is absent, so a missing code matches
                        // only a stored agent code of "".
                        val mCode = data.optString("managementAgentCode")

                        if (mCode == ddaPreference.GetAgentCode())
                            // Loading is not stopped on this branch, because GetPinkStatus
                            // continues the chain.
                            GetPinkStatus()
                        else {
                            loadingVM.stopLoading()
                            ddaPreference.SetPinkType("N")
                            ddaPreference.SetPinkStatus("N")
                        }
                    } else {
                        loadingVM.stopLoading()
                        // canProceed is cleared only on the failure paths; a mismatch above leaves
                        // it unchanged.
                        canProceed = false
                        (activity as MainActivity).PostExecHandling(
                            statusCode,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                loadingVM.stopLoading()
                canProceed = false
                val data = ErrorMsgUtils.ErrMsgTitleObject()
                data.responseCode = responseCode
                (activity as MainActivity).PostExecHandling(
                    "-1",
                    getString(
                        R.string.msgtype_error
                    ), data
                )
            }
        }
    }
}
