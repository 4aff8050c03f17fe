/*
 * Handles the fund holder info response, using a code already obtained by the caller and reading
 * the body from the same WebApiCall. On success it writes the holder's name, IDs and ID types to
 * ddaPreference and dob to the fragment. It then chains the next steps: account details setup, the
 * bank account request, and either the management agent lookup or a default of "N" for both pink
 * flags. Failures stop the loading indicator and go to MainActivity.PostExecHandling, with the
 * response code attached when it is not 200.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Stores the fund holder details from the response, then loads the bank accounts and agent data.
internal class OpenAccountPRSEntryFragmentGetFundholderInfoClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val result: String?
            if (responseCode == 200) {
                result = wac.GetResultString()
                // A 200 with a null or empty body ends here, and nothing further is done.
                if (result != null && result.isNotEmpty()) {
                    val response = JSONObject(result)

                    val statusCode = response.getString("statusCode")
                    if (statusCode == "0") {
                        val data = response.getJSONObject("data")
                        // optString gives "" for a missing key but the text "null" for a JSON null
                        // value, which is why the two NRIC fields are cleaned below.
                        ddaPreference.SetAcctHldrName(data.optString("name"))
                        ddaPreference.SetAcctHldrNricNew(data.optString("nriC_NEW"))
                        ddaPreference.SetAcctHldrNricOld(data.optString("nriC_OLD"))
                        ddaPreference.SetAcctHldrOtherIDType(data.optString("OTHER_ID_TYPE"))
                        dob = data.optString("doB_INCORP_DATE")

                        // For example, "nriC_NEW": null is stored as "null" and replaced here with
                        // "".
                        if (ddaPreference.GetAcctHldrNricNew() == "null") {
                            ddaPreference.SetAcctHldrNricNew("")
                        }
                        if (ddaPreference.GetAcctHldrNricOld() == "null") {
                            ddaPreference.SetAcctHldrNricOld("")
                        }

                        ddaPreference.setFundHolderOtherIdType(data.optString("pbE_OTHER_ID_TYPE"))

                        // This is called only after all the preference values and dob above have
                        // been written.
                        setupAccountDetails()
                        GetBankAccount()

                        // When the stored agent name is exactly "NONE", the pink flags are left to
                        // the agent code check. Any other name sets both flags to "N" here.
                        if (ddaPreference.GetAgentName() == "NONE") {
                            GetPRSManagementAgentCode()
                        }
                        else {
                            ddaPreference.SetPinkType("N")
                            ddaPreference.SetPinkStatus("N")
                        }
                    } else {
                        // The loading indicator is stopped here only on failure; the success path
                        // leaves it to the calls made above.
                        loadingVM.stopLoading()
                        (activity as MainActivity).PostExecHandling(
                            statusCode,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                loadingVM.stopLoading()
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
