/*
 * Fetches the fund holder's details from the Account web API and, on the main thread, stores the
 * name, NRIC numbers and ID types in ddaPreference and the date of birth or incorporation on the
 * fragment. The error handling matches the account-list request: loading stops and MainActivity's
 * PostExecHandling reports the failure. On success it hands off to the fragment's GetBankAccount.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class TopUpEntryFragmentGetFundholderInfoClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val resultGM = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo",
                fragment.context, fragment.header, false
            )
            withContext(Dispatchers.Main) {
                if (resultGM == 200) {
                    val result = wac.GetResultString()
                    if (result != null) {
                        if (result.isNotEmpty()) {
                            val json = JSONObject(result)
                            val statusCode = json.getString("statusCode")

                            if (statusCode == "0") {
                                // data must be a JSON object; if it is missing or of another type,
                                // getJSONObject throws and control goes to the catch block.
                                val data = json.getJSONObject("data")

                                // optString gives an empty string for absent keys, so a missing
                                // field stores "" rather than failing.
                                fragment.ddaPreference.SetAcctHldrName(data.optString("name"))
                                fragment.ddaPreference.SetAcctHldrNricNew(data.optString("nriC_NEW"))
                                fragment.ddaPreference.SetAcctHldrNricOld(data.optString("nriC_OLD"))
                                fragment.ddaPreference.SetAcctHldrOtherIDType(data.optString("otheR_ID_TYPE"))

                                // Unlike the NRIC fields, dob is kept exactly as returned, with no
                                // "null" check.
                                fragment.dob = data.optString("doB_INCORP_DATE")

                                // Clear NRIC values that came back as the text "null"
                                if (fragment.ddaPreference.GetAcctHldrNricNew() == "null")
                                    fragment.ddaPreference.SetAcctHldrNricNew("")

                                if (fragment.ddaPreference.GetAcctHldrNricOld() == "null")
                                    fragment.ddaPreference.SetAcctHldrNricOld("")

                                fragment.ddaPreference.setFundHolderOtherIdType(data.optString("pbE_OTHER_ID_TYPE"))

                                // Loading is not stopped on this path, so it stays active through
                                // the next step.
                                fragment.GetBankAccount()
                            }
                            else {
                                fragment.loadingVM.stopLoading()
                                val mainActivity = fragment.activity as MainActivity
                                mainActivity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                            }
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.setResponseCode(resultGM)
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
                }
            }
        } catch (exp: Exception) {
            // As with the account-list request, the failure may occur off the main thread, so it
            // is posted through runOnUiThread, and it is dropped when the fragment has no
            // activity.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject()
                err.setMsg("Exception: ${exp.message}")

                val mainActivity = fragment.activity as MainActivity
                mainActivity.PostExecHandling("", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
